/*
 * Add file listeners before start, which runs the download on a ThreadUtils pool thread, so every
 * callback comes from that thread. Each failed URL before the last reports onDownloadFail and
 * names the next URL; the last one reports onDownloadError. A cancel noticed before finish returns
 * with no callback at all.
 */
package com.bytedance.bdp

import android.text.TextUtils
import com.tt.miniapphost.entity.AppInfoEntity
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Downloads a mini-app package in the background: tries the app's URLs in turn (the compressed one first when
 * useCompressedUrl), writing into localFile, and on success checks that it is a package (zip magic) and moves
 * it to pkgFile. A cancel stops it between reads.
 */
class StreamDownloader(
    private val appInfo: AppInfoEntity,
    private val pkgFile: File,
    private val localFile: File,
    private val tag: String,
    private val downloadType: DownloadType,
    private val useCompressedUrl: Boolean
) {
    private val fileListeners = CopyOnWriteArrayList<FileDownloadListener>()

    /**
     * Volatile so that a cancel() from another thread is seen by the read loop and by the checks
     * around each URL.
     */
    @Volatile
    private var canceled = false

    fun addFileListener(listener: FileDownloadListener) {
        fileListeners.add(listener)
    }

    fun cancel() {
        canceled = true
    }

    private fun urls(): List<String> {
        val urls = ArrayList<String>()
        if (useCompressedUrl) {
            appInfo.compressedUrl?.let { urls.add(it) }
        }
        appInfo.defaultUrl?.let { urls.add(it) }
        appInfo.appUrls?.let { urls.addAll(it) }
        // Blank URLs are dropped, and a repeat keeps its first place: compressed a, default b and
        // appUrls [a, c] give [a, b, c].
        return urls.filter { !TextUtils.isEmpty(it) }.distinct()
    }

    fun start(listener: DownloadListener) {
        ThreadUtils.execute { download(listener) }
    }

    private fun download(listener: DownloadListener) {
        val urls = urls()
        if (urls.isEmpty()) {
            listener.onDownloadError(-5, "invalid url")
            return
        }
        listener.onDownloadStart()
        for ((index, url) in urls.withIndex()) {
            if (canceled) {
                return
            }
            // MalformedURLException is an IOException, so it must be caught first to keep code -5
            // apart from the network code -2.
            val error = try {
                fetch(url, listener)
                null
            } catch (e: MalformedURLException) {
                -5 to (e.message ?: "invalid url")
            } catch (e: IOException) {
                -2 to (e.message ?: "network error")
            }
            // A cancel during fetch ends the read loop without an exception, so this check keeps a
            // partial file from reaching finish.
            if (canceled) {
                return
            }
            if (error == null) {
                finish(listener)
                return
            }
            // With three failing URLs, the first two give onDownloadFail(code, message, failed
            // URL, next URL) and the third gives onDownloadError.
            if (index + 1 < urls.size) {
                listener.onDownloadFail(error.first, error.second, url, urls[index + 1])
            } else {
                listener.onDownloadError(error.first, error.second)
            }
        }
    }

    private fun fetch(url: String, listener: DownloadListener) {
        Logger.i("StreamDownloader", tag, downloadType, url)
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            // Any status other than 200 becomes an IOException; for example, a 404 gives code -2
            // with "http status 404".
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                throw IOException("http status " + connection.responseCode)
            }
            // The length is -1 when the server sends none, and then no progress is reported.
            val total = connection.contentLengthLong
            localFile.parentFile?.mkdirs()
            connection.inputStream.use { input ->
                localFile.outputStream().use { output ->
                    val bytes = ByteArray(8192)
                    var done = 0L
                    while (!canceled) {
                        val read = input.read(bytes)
                        if (read < 0) {
                            break
                        }
                        output.write(bytes, 0, read)
                        done += read
                        if (total > 0) {
                            // done * 100 is computed as a Long, so large files do not overflow:
                            // 4096 of 16384 bytes gives 25.
                            listener.onDownloadProgress((done * 100 / total).toInt())
                        }
                    }
                }
            }
        } finally {
            connection.disconnect()
        }
    }

    private fun finish(listener: DownloadListener) {
        val magic = ByteArray(4)
        // An empty file reads -1 and a short file fewer than 4 bytes, and both fail. Only the
        // first two bytes are compared.
        val read = localFile.inputStream().use { it.read(magic) }
        if (read < 4 || magic[0] != 'P'.code.toByte() || magic[1] != 'K'.code.toByte()) {
            localFile.delete()
            listener.onDownloadError(-3, "magic string error")
            return
        }
        // File.renameTo does not promise to replace an existing file, so the old package is
        // removed first.
        pkgFile.delete()
        if (!localFile.renameTo(pkgFile)) {
            listener.onDownloadError(-1, "cannot move the package to " + pkgFile.name)
            return
        }
        val downloaded = DownloadedFile(pkgFile.name, pkgFile.length())
        fileListeners.forEach { it.onFileDownloaded(downloaded) }
        listener.onDownloadSuccess(PkgInfo(pkgFile, listOf(pkgFile.name)))
    }
}

/*
 * Gets a mini-app package ready and reports its progress to a PkgLoadListener. load rejects a null
 * file, creates a random task id and calls onStart. A file that already exists is unpacked on
 * ThreadUtils.execute. A missing file is first fetched by StreamDownloader, and unpack then runs
 * from the download's success callback. unpack ends either in onError or in onReport followed by
 * onSuccess.
 */
package com.tt.miniapp.streamloader

import com.bytedance.bdp.DownloadListener
import com.bytedance.bdp.DownloadType
import com.bytedance.bdp.PkgInfo
import com.bytedance.bdp.StreamDownloader
import com.bytedance.bdp.TTAPkgInfo
import com.bytedance.bdp.ThreadUtils
import com.tt.miniapphost.AppBrandLogger
import com.tt.miniapphost.entity.AppInfoEntity
import java.io.File
import java.io.IOException
import java.util.UUID
import java.util.zip.ZipInputStream

/**
 * Loads a mini-app package (a zip): downloads it first when its file is missing, then, with useDirUnzip,
 * unpacks it into unzipDir. Runs in the background.
 */
object PkgFileLoader {
    @JvmStatic
    fun load(
        appInfo: AppInfoEntity,
        pkgFile: File?,
        unzipDir: String,
        launchType: String,
        sourceType: DownloadType,
        useDirUnzip: Boolean,
        listener: PkgLoadListener
    ) {
        // A null file fails before onStart, so the listener gets onError -1 without a start.
        if (pkgFile == null) {
            listener.onError(-1, "no package file")
            return
        }
        // One id per call, used in every onReport this call makes.
        val taskId = UUID.randomUUID().toString()
        listener.onStart()
        // Only an existing regular file skips the download; a directory at that path still goes to
        // the downloader.
        if (pkgFile.isFile) {
            ThreadUtils.execute { unpack(pkgFile, unzipDir, useDirUnzip, taskId, launchType, listener) }
            return
        }
        // The downloader is given the target file and a sibling with .tmp appended, for example
        // /x/app.pkg and /x/app.pkg.tmp.
        StreamDownloader(appInfo, pkgFile, File(pkgFile.path + ".tmp"), launchType, sourceType, false)
            .start(object : DownloadListener {
                override fun onDownloadStart() {
                }

                override fun onDownloadProgress(progress: Int) {
                    listener.onProgress(progress)
                }

                // A failed URL that has a next one to try is only logged. From here the listener
                // hears of a download problem only through onDownloadError.
                override fun onDownloadFail(status: Int, errMsg: String, failedUrl: String, nextUrl: String) {
                    AppBrandLogger.i("PkgFileLoader", "retry", failedUrl, nextUrl, errMsg)
                }

                override fun onDownloadError(status: Int, errMsg: String) {
                    listener.onError(status, errMsg)
                }

                // Reports the finished download under the label "download", then unpacks on the
                // thread that delivered this callback.
                override fun onDownloadSuccess(info: PkgInfo) {
                    listener.onReport(taskId, "download", pkgFile.path)
                    unpack(pkgFile, unzipDir, useDirUnzip, taskId, launchType, listener)
                }
            })
    }

    private fun unpack(pkgFile: File, unzipDir: String, useDirUnzip: Boolean, taskId: String, launchType: String, listener: PkgLoadListener) {
        val names = ArrayList<String>()
        val dir = File(unzipDir)
        try {
            ZipInputStream(pkgFile.inputStream()).use { zip ->
                var entry = zip.nextEntry
                while (entry != null) {
                    names.add(entry.name)
                    if (useDirUnzip) {
                        val target = File(dir, entry.name)
                        // Every entry must resolve inside unzipDir plus a separator. With unzipDir
                        // /data/u, the entry ../x resolves to /data/x and stops the whole unpack
                        // with IOException. This check runs only when useDirUnzip is set.
                        if (!target.canonicalPath.startsWith(dir.canonicalPath + File.separator)) {
                            throw IOException("entry outside the package: " + entry.name)
                        }
                        if (entry.isDirectory) {
                            target.mkdirs()
                        } else {
                            // Creates any missing parent folders, since an archive may list a file
                            // before its directory entry or without one.
                            target.parentFile?.mkdirs()
                            // copyTo stops at the end of the current entry, because ZipInputStream
                            // signals end of stream there.
                            target.outputStream().use { zip.copyTo(it) }
                        }
                    }
                    entry = zip.nextEntry
                }
            }
        } catch (e: IOException) {
            // Any read or extraction failure, including the path check above, is reported as -1
            // with the exception's message. Files already extracted are left in place.
            listener.onError(-1, e.message ?: "cannot read the package")
            return
        }
        // A stream that yields no entries, such as an empty archive or data without a zip header,
        // is reported as -3.
        if (names.isEmpty()) {
            listener.onError(-3, "magic string error")
            return
        }
        // Reports under the launch type and unzipDir even when useDirUnzip was false and nothing
        // was written there.
        listener.onReport(taskId, launchType, unzipDir)
        // The names are in archive order and list every entry, including directories.
        listener.onSuccess(TTAPkgInfo(pkgFile, names))
    }
}

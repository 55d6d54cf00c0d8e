/*
 * Starts a StreamDownloader for a mini-app package and turns its DownloadListener callbacks into
 * StreamLoadListener calls. Each load tags its reports with one random task id. Progress passes
 * through unchanged, and failures carry -2 as size and offset.
 */
package com.tt.miniapp.streamloader

import com.bytedance.bdp.DownloadListener
import com.bytedance.bdp.DownloadType
import com.bytedance.bdp.PkgInfo
import com.bytedance.bdp.StreamDownloader
import com.tt.miniapphost.entity.AppInfoEntity
import java.io.File
import java.util.UUID

/**
 * Streams a mini-app package into its file with a StreamDownloader, reporting each finished stage.
 */
object StreamLoadHelper {
    @JvmStatic
    fun startLoad(appInfo: AppInfoEntity, pkgFile: File?, listener: StreamLoadListener) {
        // With no target file nothing starts, and the listener gets onError with -2 as both size
        // and offset.
        if (pkgFile == null) {
            listener.onError("no package file", -2, -2L)
            return
        }
        val taskId = UUID.randomUUID().toString()
        // The temporary file sits beside the package, so /data/a.pkg gets /data/a.pkg.tmp.
        val downloader = StreamDownloader(appInfo, pkgFile, File(pkgFile.path + ".tmp"), "streamLoad", DownloadType.normal, false)
        downloader.start(object : DownloadListener {
            override fun onDownloadStart() {
            }

            override fun onDownloadProgress(progress: Int) {
                listener.onProgress(progress)
            }

            override fun onDownloadFail(status: Int, errMsg: String, failedUrl: String, nextUrl: String) {
                listener.onReport(taskId, "fail", failedUrl, -2, -2L)
            }

            override fun onDownloadError(status: Int, errMsg: String) {
                listener.onError(errMsg, -2, -2L)
            }

            override fun onDownloadSuccess(info: PkgInfo) {
                // The success size is the finished file's length, sent with offset 0 to both
                // onReport and onSuccess.
                val size = info.pkgFile.length().toInt()
                listener.onReport(taskId, "download", info.pkgFile.path, size, 0L)
                listener.onSuccess(size, 0L)
            }
        })
    }
}

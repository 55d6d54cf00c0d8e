package com.bytedance.bdp

/**
 * The course of a StreamDownloader: a failed URL with the next one to try, the final error (status -1 file
 * not found, -2 network, -3 magic string, -5 invalid url, -6 offset, -7 version) or success.
 */
interface DownloadListener {
    fun onDownloadStart()

    fun onDownloadProgress(progress: Int)

    fun onDownloadFail(status: Int, errMsg: String, failedUrl: String, nextUrl: String)

    fun onDownloadError(status: Int, errMsg: String)

    fun onDownloadSuccess(info: PkgInfo)
}

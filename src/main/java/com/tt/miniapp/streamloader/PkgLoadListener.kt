package com.tt.miniapp.streamloader

import com.bytedance.bdp.TTAPkgInfo

/**
 * The course of PkgFileLoader.load; errors carry the stream statuses (-1 file not found, -2 network, -3 magic
 * string, -5 invalid url, ...).
 */
interface PkgLoadListener {
    fun onStart()

    fun onProgress(pkgDownloadProgress: Int)

    fun onReport(taskId: String, label: String, filePath: String)

    fun onSuccess(pkgHandler: TTAPkgInfo)

    fun onError(pkgErrorCode: Int, pkgErrorMessage: String)
}

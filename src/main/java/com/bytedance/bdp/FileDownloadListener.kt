/*
 * Receives a DownloadedFile when a stream download finishes it.
 */
package com.bytedance.bdp

interface FileDownloadListener {
    fun onFileDownloaded(file: DownloadedFile)
}

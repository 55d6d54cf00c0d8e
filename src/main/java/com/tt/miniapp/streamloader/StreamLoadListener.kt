package com.tt.miniapp.streamloader

/**
 * The course of a stream load; size and beginOffset tell how much of the package had arrived.
 */
interface StreamLoadListener {
    fun onCancel()

    fun onProgress(value: Int)

    fun onSuccess(size: Int, beginOffset: Long)

    fun onError(description: String, size: Int, beginOffset: Long)

    fun onReport(taskId: String, label: String, filePath: String, size: Int, beginOffset: Long)
}

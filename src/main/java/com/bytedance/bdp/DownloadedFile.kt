package com.bytedance.bdp

/**
 * A file that a stream download has finished.
 */
class DownloadedFile(private val name: String, private val length: Long) {
    fun getName(): String = name

    fun getLength(): Long = length
}

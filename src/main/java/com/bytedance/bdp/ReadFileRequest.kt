/*
 * Holds a file path and an optional encoding for a file read request.
 */
package com.bytedance.bdp

data class ReadFileRequest(
    @JvmField val filePath: String,
    @JvmField val encoding: String?
) {
    override fun toString(): String {
        return "Request(filePath='$filePath', encoding='$encoding')"
    }
}

/*
 * Holds the source and destination paths for a file copy, and has a toString with labelled fields.
 */
package com.bytedance.bdp

data class CopyFileRequest(
    @JvmField val srcPath: String,
    @JvmField val destPath: String
) {
    override fun toString(): String {
        return "CopyFileEntity.Request(srcPath='$srcPath', destPath='$destPath')"
    }
}

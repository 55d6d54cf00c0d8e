/*
 * Holds a file path and its FileType for a file-info lookup, and has a toString with labelled
 * fields.
 */
package com.bytedance.bdp

data class FileInfoRequest(
    @JvmField val filePath: String,
    @JvmField val fileType: FileType
) {
    override fun toString(): String {
        return "GetFileInfoEntity.Request(filePath='$filePath', fileType=$fileType)"
    }
}

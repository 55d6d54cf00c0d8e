package com.bytedance.bdp

/**
 * Save tempFilePath to filePath in the user dir; an empty filePath saves under the temp file's name.
 */
data class FileSaveRequest(@JvmField val filePath: String, @JvmField val tempFilePath: String)

/*
 * Immutable request naming a directory to delete and whether to delete recursively.
 */
package com.bytedance.bdp

data class DeleteDirRequest(@JvmField val dirPath: String, @JvmField val recursive: Boolean) {
    override fun toString(): String {
        return "DeleteDirEntity.Request(dirPath='$dirPath', recursive=$recursive)"
    }
}

/*
 * Immutable request holding the old and new path for a rename.
 */
package com.bytedance.bdp

data class RenameRequest(@JvmField val oldPath: String, @JvmField val newPath: String) {
    override fun toString(): String {
        return "Request(oldPath='$oldPath', newPath='$newPath')"
    }
}

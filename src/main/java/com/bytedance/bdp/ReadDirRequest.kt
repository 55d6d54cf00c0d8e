/*
 * Holds the directory path for a read-directory request, and has a toString with a labelled field.
 */
package com.bytedance.bdp

data class ReadDirRequest(
    @JvmField val dirPath: String
) {
    override fun toString(): String {
        return "ReadDirEntity.Request(dirPath='$dirPath')"
    }
}

/*
 * Declares a source-only annotation that groups the search type constants in its companion object.
 * Every value is produced by PreferenceNames.decode when the companion is first initialized.
 */
package com.cloud.noveltracer.search

import com.tool.matrix_magicring.PreferenceNames
import kotlin.annotation.AnnotationRetention

/**
 * desc :搜索类型
 */
@Retention(AnnotationRetention.SOURCE)
annotation class NtuSearchType {
    companion object {
        val ENTER = PreferenceNames.decode("")
        val LOOP = PreferenceNames.decode("")
        val HOT_KEY = PreferenceNames.decode("")
        val HISTORY = PreferenceNames.decode("")
        val KEY = PreferenceNames.decode("")
        val TITLE = PreferenceNames.decode("")
        val TAG = PreferenceNames.decode("")
        val CLASS = PreferenceNames.decode("")
        val AUTHOR = PreferenceNames.decode("")
        val ROLE = PreferenceNames.decode("")
        val THORDPARTY = PreferenceNames.decode("")
        val CRS = PreferenceNames.decode("")
        val NONE = PreferenceNames.decode("")
    }
}

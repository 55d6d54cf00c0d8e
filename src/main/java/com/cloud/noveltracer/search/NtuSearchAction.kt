/*
 * Declares a source-only annotation whose companion object holds the search action constants, each
 * produced by PreferenceNames.decode when the companion is first loaded.
 */
package com.cloud.noveltracer.search

import com.tool.matrix_magicring.PreferenceNames
import kotlin.annotation.AnnotationRetention

/**
 * desc : 搜索行为（动作）
 */
@Retention(AnnotationRetention.SOURCE)
annotation class NtuSearchAction {
    companion object {
        val SHOW = PreferenceNames.decode("")
        val SEARCH = PreferenceNames.decode("")
        val PROPOSE = PreferenceNames.decode("")
        val NONE = PreferenceNames.decode("")
    }
}

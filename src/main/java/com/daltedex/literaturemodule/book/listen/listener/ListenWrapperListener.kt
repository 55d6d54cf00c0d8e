/*
 * Hooks for entering and leaving listening, clearing the ad view, and reading chapter data.
 */
package com.daltedex.literaturemodule.book.listen.listener

import com.daltedex.literaturemodule.data.db.entity.Chapter

interface ListenWrapperListener {

    fun onEnterListen()
    fun onExitListen(code: Int, isDestroy: Boolean)
    val allChapters: List<Chapter>?
    val allChapterSize: Int?
    fun onClearAdView()
}

/*
 * Host callbacks for ad slots: bitmaps for bitmap pages by page and state, and views by tag, with
 * onRequestView when none is ready yet; also turn end and turn abort.
 */
package com.dalmeria.readerlib.listener

import android.graphics.Bitmap
import android.view.View
import com.dalmeria.readerlib.page.BitmapPage
import com.dalmeria.readerlib.page.ReaderState

/**
 * 页面中的广告位：位图页向宿主要位图，视图页向宿主要视图；翻页结束通知宿主
 */
interface ReaderAdListener {
    /** 视图页还没有视图，请宿主准备 */
    fun onRequestView(tag: String)

    fun getBitmap(bitmapPage: BitmapPage, state: ReaderState): Bitmap?

    fun getView(tag: String): View?

    /** 翻页结束，state 为当前页 */
    fun animEnd(state: ReaderState?)

    /** 翻页取消，state 为仍在显示的页 */
    fun animAbort(state: ReaderState?)
}

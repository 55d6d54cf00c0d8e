/*
 * Holds the reader's colors, an optional page background bitmap and the page-turn mode, which
 * ReaderView reads each time it paints a page. mPageBg is used only while it is non-null and not
 * recycled; otherwise the page is filled with mBgColor. The setters are open, so a subclass can
 * react to each change.
 */
package com.dalmeria.readerlib

import android.graphics.Bitmap
import android.graphics.Color
import com.dalmeria.readerlib.page.PageMode

/**
 * 阅读器配色方案：正文、标记、背景、页眉、页脚的颜色，背景图与翻页模式
 */
open class ColorScheme {
    var mTextColor: Int = Color.BLACK
    var mMarkTextColor: Int = Color.BLACK
    var mBgColor: Int = Color.WHITE
    var mHeaderColor: Int = Color.BLACK
    var mFooterColor: Int = Color.BLACK
    var mPageBg: Bitmap? = null
    var mPageMode: PageMode = PageMode.SIMULATION

    open fun setBgBitmap(bitmap: Bitmap) {
        mPageBg = bitmap
    }

    open fun setTextColor(textColor: Int) {
        mTextColor = textColor
    }

    open fun setMarkTextColor(markTextColor: Int) {
        mMarkTextColor = markTextColor
    }

    open fun setBgColor(bgColor: Int) {
        mBgColor = bgColor
    }

    open fun setHeaderColor(headerColor: Int) {
        mHeaderColor = headerColor
    }

    open fun setFooterColor(footerColor: Int) {
        mFooterColor = footerColor
    }

    open fun setPageMode(pageMode: PageMode) {
        mPageMode = pageMode
    }
}

/*
 * Builds the colour theme event for a reader ad view and posts it on the handle bus so that view
 * can restyle itself. The colours come from the reader's page style: night while night mode is on,
 * default otherwise. The tag picks the event type. The unlock and full-page views get their own
 * types, and any other tag gets the middle theme. Each type is filled from the same three style
 * colours: background, font and chapter.
 */
package com.daltedex.literaturemodule.commercial.core

import com.daltedex.literaturemodule.book.read.readerpage.local.PageStyle
import com.daltedex.literaturemodule.young.util.YoungUtils
import com.daltedex.readerad.constant.ViewTag
import com.daltedex.readerad.eventbut.BaseThemeEvent
import com.daltedex.readerad.eventbut.FullTheme
import com.daltedex.readerad.eventbut.MiddleTheme
import com.daltedex.readerad.eventbut.UnlockTheme
import com.daltedex.readerad.util.HandleBusUtil

/**
 * 阅读页广告视图的主题：按阅读页当前的配色（日间/夜间）生成，换肤时发给广告视图
 */
class ThemeFactory {

    companion object {

        /**
         * Read again on each call, so a theme built after a night-mode switch carries the new
         * colours.
         */
        private fun style(): PageStyle = if (YoungUtils.isNightMode()) PageStyle.NIGHT else PageStyle.DEFAULT

        @JvmStatic
        fun getTheme(tag: String): BaseThemeEvent {
            val style = style()
            val bg = style.bgColor
            val font = style.fontColor
            val chapter = style.chapterColor
            // An unknown tag falls through to MiddleTheme instead of failing.
            return when (tag) {
                ViewTag.UNLOCK -> UnlockTheme(bg).apply {
                    halfBackground = bg
                    unlockDescTextColor = chapter
                    tv1TextColor = font
                    tv2TextColor = chapter
                    unlockButtonTextColor = bg
                    openVipTextColor = chapter
                }
                ViewTag.FULL -> FullTheme(bg).apply {
                    adBackSource = bg
                    adTitleColor = font
                    adDescColor = chapter
                    adSubtitleColor = chapter
                    fullAdTipsColor = chapter
                    continueColor = font
                    bottomBg = bg
                    // All alphas are 1f, so the full-page view is drawn opaque in both styles.
                    adTitleAlpha = 1f
                    adDescAlpha = 1f
                    adClickViewAlpha = 1f
                    bottomBgAlpha = 1f
                }
                else -> MiddleTheme(bg).apply {
                    readBackground = bg
                    adTitleColor = font
                    adTextColor = chapter
                    adIconColor = chapter
                    adCloseColor = chapter
                    adButtonColor = bg
                    // The button inverts the page colours: page background as its text colour,
                    // font colour as its fill.
                    adButtonBackground = font
                }
            }
        }

        /** 把 tag 对应广告视图的新主题发出去 */
        @JvmStatic
        fun syncADTheme(tag: String) {
            // The theme is built at posting time, so it reflects night mode at that moment.
            HandleBusUtil.post(getTheme(tag))
        }
    }
}

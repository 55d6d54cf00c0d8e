/*
 * Theme bridge: syncTheme asks ThemeFactory to sync the ad theme for the END_MARKET view tag, so
 * callers need not pass a tag themselves.
 */
package com.daltedex.literaturemodule.commercialreader

import com.daltedex.literaturemodule.commercial.core.ThemeFactory
import com.daltedex.readerad.constant.ViewTag

/**
 * 和体系主题进行交互
 */
object BaseFunThemeFactory {

    fun syncTheme() {
        ThemeFactory.syncADTheme(ViewTag.END_MARKET)
    }

    fun <T: Any> getTheme(tag: String): T? {
        return null
    }

    fun syncADTheme(tag: String) {
    }

}

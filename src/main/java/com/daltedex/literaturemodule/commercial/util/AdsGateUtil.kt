/*
 * Passes on the app-wide ad switch from AdUtils, with a static entry point for Java.
 */
package com.daltedex.literaturemodule.commercial.util

import com.daltedex.dialer.base.advertisement.util.AdUtils

/**
 * 广告总开关
 */
object AdsGateUtil {
    @JvmStatic
    fun isAdOpen(): Boolean = AdUtils.isAdOpen()
}

package com.daltedex.literaturemodule.commercial.util

/**
 * Whether the novel part shows ads at all.
 * (Smallest version written by the young-mode shelf; the reading part owns it.)
 */
object AdsGateUtil {
    @JvmStatic
    fun isAdOpen(): Boolean = false
}

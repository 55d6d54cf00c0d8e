package com.daltedex.library.utils

import com.daltedex.library.app.AppMaster

/**
 * The screen's size in pixels and dp to px.
 */
object ScreenUtil {
    private val metrics get() = AppMaster.getInstance().mainAppContext.resources.displayMetrics

    @JvmStatic
    fun getScreenWidth(): Int = metrics.widthPixels

    @JvmStatic
    fun getScreenHeight(): Int = metrics.heightPixels

    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * metrics.density + 0.5f).toInt()
}

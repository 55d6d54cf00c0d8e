/*
 * Reads display metrics from the app context on each access. dp values are rounded to the nearest
 * pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
 */
package com.daltedex.literaturemodule.utils

import com.daltedex.library.app.AppMaster

/**
 * 屏幕宽度与 dp 换算（px）
 */
object DimentionUtil {
    private val metrics get() = AppMaster.getInstance().mainAppContext.resources.displayMetrics

    @JvmStatic
    fun getFullWidth(): Int = metrics.widthPixels

    @JvmStatic
    fun dp2px(dp: Float): Int = (dp * metrics.density + 0.5f).toInt()

    @JvmStatic
    fun dp2px(dp: Int): Int = dp2px(dp.toFloat())
}

/*
 * Converts dp to pixels, rounding half up: 10dp at density 2.75 gives 28.
 */
package com.dalmeria.readerlib.util

import android.content.Context

object DensityUtils {
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int {
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }
}

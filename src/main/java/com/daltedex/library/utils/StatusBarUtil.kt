/*
 * Status bar helpers that add to the window's UI flags rather than replace them. setColor paints a
 * colour darkened by an alpha, and setLightMode asks for dark icons. The image variant draws a
 * black scrim of that alpha and pushes a view down by the bar's height.
 */
package com.daltedex.library.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.WindowManager

/**
 * The status bar of a screen: its colour, light or dark icons, transparent over a picture, and its height.
 */
object StatusBarUtil {

    @JvmStatic
    fun setColor(activity: Activity, color: Int, statusBarAlpha: Int) {
        val window = activity.window
        // A translucent status flag would override statusBarColor, and the colour only shows while
        // system bar backgrounds are drawn.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = calculateStatusColor(color, statusBarAlpha)
    }

    @JvmStatic
    fun setLightMode(activity: Activity) {
        val decor = activity.window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    @JvmStatic
    fun setTranslucentForImageViewInFragment(activity: Activity, statusBarAlpha: Int, needOffsetView: View?) {
        val window = activity.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.argb(statusBarAlpha, 0, 0, 0)
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        needOffsetView?.let {
            // Only margin-based layout params are shifted. Each call adds the bar height again, so
            // two calls offset the view twice.
            val lp = it.layoutParams as? android.view.ViewGroup.MarginLayoutParams
            lp?.let { params -> params.topMargin += getStatusBarHeight(activity) }
        }
    }

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // 0 when the platform dimension is missing.
        return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
    }

    /** [color] darkened by [alpha] (0 keeps it as it is). */
    private fun calculateStatusColor(color: Int, alpha: Int): Int {
        if (alpha == 0) return color
        // Example: color 0xFF336699 with alpha 112 gives a of about 0.561, so channels 51, 102 and
        // 153 become 29, 57 and 86; alpha 255 gives black.
        val a = 1 - alpha / 255f
        val r = ((color shr 16 and 0xff) * a + 0.5).toInt()
        val g = ((color shr 8 and 0xff) * a + 0.5).toInt()
        val b = ((color and 0xff) * a + 0.5).toInt()
        // The input colour's alpha is dropped; the result is always opaque.
        return 0xff shl 24 or (r shl 16) or (g shl 8) or b
    }
}

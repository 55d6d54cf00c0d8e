package com.daltedex.library.utils

import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.daltedex.library.app.AppMaster

/**
 * Colours and drawables of the app's resources.
 */
object ResUtil {
    @JvmStatic
    fun getColor(@ColorRes id: Int): Int = ContextCompat.getColor(AppMaster.getInstance().mainAppContext, id)

    /** A colour named by a string, parsed as given; where it can't be parsed (hidden strings read as ""), the fallback resource. */
    @JvmStatic
    fun parseColor(color: String, @ColorRes fallback: Int): Int =
            try {
                Color.parseColor(color)
            } catch (e: RuntimeException) {
                getColor(fallback)
            }

    @JvmStatic
    fun getDrawable(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(AppMaster.getInstance().mainAppContext, id)
}

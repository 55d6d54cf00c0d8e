package com.daltedex.library.utils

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

    @JvmStatic
    fun getDrawable(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(AppMaster.getInstance().mainAppContext, id)
}

/*
 * Wraps Context and ContextCompat lookups as extensions on resource ids, so an Int marked as a
 * color, dimension, drawable or string id resolves against whatever context the caller passes.
 */
package com.daltedex.readerad.ext

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

@ColorInt
fun @receiver:ColorRes Int.getColor(context: Context): Int {
    return ContextCompat.getColor(context, this)
}

/**
 * getDimension returns the scaled value as a Float, while getDimenPixel below uses
 * getDimensionPixelSize, which rounds to whole pixels and keeps any nonzero size at least one
 * pixel.
 */
fun @receiver:DimenRes Int.getDimen(context: Context): Float {
    return context.resources.getDimension(this)
}

fun @receiver:DimenRes Int.getDimenPixel(context: Context): Int {
    return context.resources.getDimensionPixelSize(this)
}

fun @receiver:DrawableRes Int.getDrawable(context: Context): Drawable? {
    return ContextCompat.getDrawable(context, this)
}

fun @receiver:StringRes Int.getString(context: Context): String {
    return context.getString(this)
}

@ColorInt
@JvmName("getColorOf")
fun getColor(@ColorRes colorRes: Int, context: Context): Int {
    return ContextCompat.getColor(context, colorRes)
}

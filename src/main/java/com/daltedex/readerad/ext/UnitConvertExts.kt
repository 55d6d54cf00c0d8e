/*
 * Converts between dp, sp and pixels using the system Resources' display metrics instead of an app
 * context; the Int getters widen to Float and reuse the Float ones.
 */
package com.daltedex.readerad.ext

import android.content.res.Resources
import android.util.TypedValue

val Float.dp2px: Int
    get() {
        val resources = Resources.getSystem()
        val displayMetrics = resources.displayMetrics
        // applyDimension multiplies by density and toInt truncates: 1.5f dp at density 2.75 gives
        // 4.125, so 4.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, displayMetrics).toInt()
    }

val Float.sp2px: Int
    get() {
        val resources = Resources.getSystem()
        val displayMetrics = resources.displayMetrics
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this, displayMetrics).toInt()
    }

val Float.px2dp: Int
    get() {
        val resources = Resources.getSystem()
        val displayMetrics = resources.displayMetrics
        // Adding 0.5f before toInt rounds half up for positive input: 10px at density 3 is 3.33,
        // plus 0.5 is 3.83, so 3.
        return (this / displayMetrics.density + 0.5f).toInt()
    }

val Float.px2sp: Int
    get() {
        val resources = Resources.getSystem()
        val displayMetrics = resources.displayMetrics
        // scaledDensity includes the user's font scale, so the result changes with that setting.
        return (this / displayMetrics.scaledDensity + 0.5f).toInt()
    }

val Int.dp2px: Int
    get() {
        return this.toFloat().dp2px
    }

val Int.sp2px: Int
    get() {
        return this.toFloat().sp2px
    }
val Int.px2dp: Int
    get() {
        return this.toFloat().px2dp
    }

val Int.px2sp: Int
    get() {
        return this.toFloat().px2sp
    }

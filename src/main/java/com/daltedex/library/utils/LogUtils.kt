package com.daltedex.library.utils

import android.util.Log

/**
 * Debug logs of the library.
 */
object LogUtils {
    @JvmStatic
    fun d(tag: String?, msg: String?) {
        Log.d(tag, msg ?: "")
    }
}

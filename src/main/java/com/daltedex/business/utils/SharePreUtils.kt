/*
 * Wraps a private preferences file named after the app's package plus a business suffix, and reads
 * or writes booleans in it.
 */
package com.daltedex.business.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The business part's settings, kept in one preferences file of the app.
 */
class SharePreUtils private constructor(context: Context) {

    private val sp: SharedPreferences =
        context.applicationContext.getSharedPreferences(context.packageName + "_business", Context.MODE_PRIVATE)

    companion object {
        // Each call builds a new wrapper, but every wrapper opens the same named file.
        fun getInstance(context: Context): SharePreUtils = SharePreUtils(context)
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean = sp.getBoolean(key, defValue)

    fun putBoolean(key: String, value: Boolean) {
        sp.edit().putBoolean(key, value).apply()
    }
}

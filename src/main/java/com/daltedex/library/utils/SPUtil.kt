package com.daltedex.library.utils

import android.content.Context
import android.content.SharedPreferences
import com.daltedex.library.app.AppMaster

/**
 * The app's shared preferences.
 */
class SPUtil private constructor() {

    private val sp: SharedPreferences by lazy {
        AppMaster.getInstance().mainAppContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
    }

    fun getBoolean(key: String, def: Boolean): Boolean = sp.getBoolean(key, def)
    fun putBoolean(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()
    fun getInt(key: String, def: Int = 0): Int = sp.getInt(key, def)
    fun putInt(key: String, value: Int) = sp.edit().putInt(key, value).apply()
    fun getLong(key: String, def: Long = 0L): Long = sp.getLong(key, def)
    fun putLong(key: String, value: Long) = sp.edit().putLong(key, value).apply()
    fun getFloat(key: String, def: Float = 0f): Float = sp.getFloat(key, def)
    fun putFloat(key: String, value: Float) = sp.edit().putFloat(key, value).apply()
    fun getString(key: String, def: String? = ""): String? = sp.getString(key, def)
    fun putString(key: String, value: String?) = sp.edit().putString(key, value).apply()

    companion object {
        private const val SP_NAME = "library_sp"

        // callers read it as a property and as getInst()
        @get:JvmName("instance")
        val inst: SPUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SPUtil() }

        @JvmStatic
        fun getInst(): SPUtil = inst
    }
}

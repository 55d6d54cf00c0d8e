/*
 * Singleton over one preferences file, opened lazily through AppMaster's app context. Typed
 * getters return the default when a key is absent or holds another type. Putters use apply, so
 * memory updates at once and the disk write follows asynchronously.
 */
package com.daltedex.library.utils

import android.content.Context
import android.content.SharedPreferences
import com.daltedex.library.app.AppMaster

/**
 * The app's shared preferences.
 */
class SPUtil private constructor() {

    /**
     * AppMaster.init must have run before the first read or write, because the app held there
     * supplies the context.
     */
    private val sp: SharedPreferences by lazy {
        AppMaster.getInstance().mainAppContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
    }

    // a key that holds a value of another type reads as the default, as PrefUtil does
    private inline fun <T> read(def: T, get: () -> T): T = try { get() } catch (e: ClassCastException) { def }

    fun getBoolean(key: String, def: Boolean): Boolean = read(def) { sp.getBoolean(key, def) }
    fun putBoolean(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()
    fun getInt(key: String, def: Int = 0): Int = read(def) { sp.getInt(key, def) }
    fun putInt(key: String, value: Int) = sp.edit().putInt(key, value).apply()
    fun getLong(key: String, def: Long = 0L): Long = read(def) { sp.getLong(key, def) }
    fun putLong(key: String, value: Long) = sp.edit().putLong(key, value).apply()
    fun getFloat(key: String, def: Float = 0f): Float = read(def) { sp.getFloat(key, def) }
    fun putFloat(key: String, value: Float) = sp.edit().putFloat(key, value).apply()
    /**
     * Falls back to def also when the stored string comes back null.
     */
    fun getString(key: String, def: String = ""): String = read(def) { sp.getString(key, def) ?: def }
    fun putString(key: String, value: String?) = sp.edit().putString(key, value).apply()

    companion object {
        private const val SP_NAME = "library_sp"

        // callers read it as a property and as getInst()
        @get:JvmName("instance")
        val inst: SPUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SPUtil() }

        // Static entry for Java callers; it returns the same lazily built instance as inst.
        @JvmStatic
        fun getInst(): SPUtil = inst
    }
}

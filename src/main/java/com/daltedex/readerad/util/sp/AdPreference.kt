/*
 * Backs Kotlin delegated properties with the SharedPreferences file reader_ad_pref, one key per
 * property. Reads pick the getter from the type of the default, and writes pick the setter from
 * the type of the value. Any other value is written as Base64 of its Java serialization and read
 * back the same way. Each write is applied asynchronously.
 */
package com.daltedex.readerad.util.sp

import android.content.Context
import android.util.Base64
import com.daltedex.dialer.base.baseutil.BaseUtil
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property kept in the reader ads' preferences under its key; the type of the default decides how it is
 * stored (other objects are serialized). A value stored as another type reads as the default.
 */
class AdPreference<T>(private val key: String, private val default: T) : ReadWriteProperty<Any?, T> {

    /**
     * Looked up again on each access, so the delegate holds no context of its own.
     */
    private val prefs
        get() = BaseUtil.getAppContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return try {
            @Suppress("UNCHECKED_CAST")
            when (default) {
                is Int -> prefs.getInt(key, default)
                is Long -> prefs.getLong(key, default)
                is Boolean -> prefs.getBoolean(key, default)
                is Float -> prefs.getFloat(key, default)
                is String -> prefs.getString(key, default)
                else -> prefs.getString(key, null)?.let { deserialize(it) } ?: default
            } as T
        } catch (e: Exception) {
            // Any failure yields the default, such as a key stored with another type (a
            // ClassCastException) or serialized data that cannot be read.
            default
        }
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val editor = prefs.edit()
        when (value) {
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is String -> editor.putString(key, value)
            else -> editor.putString(key, serialize(value as Serializable))
        }
        // apply() changes the in-memory values at once and writes to disk in the background, so a
        // read right after this sees the new value.
        editor.apply()
    }

    private fun serialize(value: Serializable): String {
        val bytes = ByteArrayOutputStream()
        ObjectOutputStream(bytes).use { it.writeObject(value) }
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)
    }

    private fun deserialize(text: String): Any? {
        return ObjectInputStream(ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP))).use { it.readObject() }
    }

    companion object {
        private const val PREF_NAME = "reader_ad_pref"
    }
}

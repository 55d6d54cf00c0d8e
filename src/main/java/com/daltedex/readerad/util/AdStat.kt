/*
 * Records usage events stamped with the current time: the key/value overload logs the event and
 * wraps the pair in a new map, and both overloads end in the map overload, which passes the map to
 * bbase.usage().
 */
package com.daltedex.readerad.util

import android.util.Log
import com.daltedex.business.bbase
import com.tool.matrix_magicring.PreferenceNames

object AdStat{

    @JvmField
    val KEY_AD = PreferenceNames.decode("")
    @JvmField
    val KEY_CHAPTER_AD = PreferenceNames.decode("")
    @JvmField
    val PATH_AD = PreferenceNames.decode("")

    fun record(path: String, key: String, value: Any){
        Log.d(PreferenceNames.decode(""), PreferenceNames.decode("") + path + PreferenceNames.decode("") + value)
        val map = HashMap<String, Any>()
        map[key] = value
        record(path, map)
    }

    fun record(path: String, values: MutableMap<String, Any>){
        // Writes into the caller's own map, so any entry already stored under the timestamp key is
        // overwritten.
        values[TIMESTAMP] = System.currentTimeMillis()
        bbase.usage().record(path, values)
    }

    private var TIMESTAMP = PreferenceNames.decode("")

}

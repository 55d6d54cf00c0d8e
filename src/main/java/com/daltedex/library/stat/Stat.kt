/*
 * Forwards usage events to bbase.usage(), stamping each one with the current time under a fixed
 * key. The record overloads build or take a value map, log it, add the timestamp, pass it on, then
 * hand it to recordByDataRangers. recordActive and recordPcuDrau instead go through recordWithType
 * with their own type constant, and realTimeSend asks the usage layer to send.
 */
package com.daltedex.library.stat

import com.daltedex.business.bbase
import com.daltedex.library.bean.StateBean
import com.daltedex.library.utils.LogUtils
import com.tool.matrix_magicring.PreferenceNames
import org.json.JSONException
import org.json.JSONObject
import java.util.regex.Pattern

object Stat {
    private val TIMESTAMP = PreferenceNames.decode("")
    private val USAGE_TYPE_ACTIVE = PreferenceNames.decode("")
    private val USAGE_PCU_RDAU = PreferenceNames.decode("")

    private val TAG = Stat::class.java.simpleName

    fun realTimeSend() {
        bbase.usage().send()
    }

    /**
     * Writes the timestamp into the caller's own map, replacing any value already under that key,
     * so the map passed in is changed by the call.
     */
    fun record(path: String, values: MutableMap<String, Any>) {
        LogUtils.d(TAG, PreferenceNames.decode("") + path + PreferenceNames.decode("") + values)
        values[TIMESTAMP] = System.currentTimeMillis()
        bbase.usage().record(path, values)
        recordByDataRangers(path, values)
    }

    fun recordActive(path: String, values: MutableMap<String, Any>) {
        LogUtils.d(TAG, PreferenceNames.decode("") + path + PreferenceNames.decode("") + values)
        values[TIMESTAMP] = System.currentTimeMillis()
        recordWithType(USAGE_TYPE_ACTIVE, path, values)
    }

    fun recordPcuDrau(path: String, values: MutableMap<String, Any>) {
        LogUtils.d(TAG, PreferenceNames.decode("") + path + PreferenceNames.decode("") + values)
        values[TIMESTAMP] = System.currentTimeMillis()
        recordWithType(USAGE_PCU_RDAU, path, values)
    }

    fun recordWithType(type: String, path: String, values: MutableMap<String, Any>) {
        bbase.usage().recordByType(type, path, values)
    }

    /**
     * Null beans are skipped, and a later bean with the same key replaces an earlier one;
     * LinkedHashMap keeps the remaining keys in argument order.
     */
    fun recordBean(path: String, vararg states: StateBean?) {
        val stateHashMap: MutableMap<String, Any> = LinkedHashMap()
        for (stateBean in states) {
            if (stateBean != null) {
                stateHashMap[stateBean.key] = (stateBean.value)
            }
        }
        stateHashMap[TIMESTAMP] = System.currentTimeMillis()
        record(path, stateHashMap)
    }

    /**
     * The single-pair forms wrap the key and value in a new HashMap and delegate to the map
     * overload, which adds the timestamp.
     */
    fun recordActive(path: String, key: String, value: Any) {
        val values = HashMap<String, Any>()
        values[key] = value
        recordActive(path, values)
    }

    fun recordPcuDrau(path: String, key: String, value: Any) {
        val values = HashMap<String, Any>()
        values[key] = value
        recordPcuDrau(path, values)
    }

    fun record(path: String, key: String, value: Any) {
        val values = HashMap<String, Any>()
        values[key] = value
        record(path, values)
    }

    /**
     * Sends a map holding one fixed key-value pair, so an event given no values still carries a
     * payload.
     */
    fun record(path: String) {
        val values = HashMap<String, Any>()
        values[PreferenceNames.decode("")] = PreferenceNames.decode("")
        record(path, values)
    }

    /**
     * Acts only when the path fully matches the pattern or contains either substring; it copies
     * each entry into a JSONObject, and an entry that JSONObject rejects is printed and skipped.
     */
    private fun recordByDataRangers(path: String, values: MutableMap<String, Any>) {
        if (Pattern.matches(PreferenceNames.decode(""), path)
                || path.contains(PreferenceNames.decode(""))
                || path.contains(PreferenceNames.decode(""))) {
            val jsonObject = JSONObject()
            for (key in values.keys) {
                try {
                    jsonObject.put(key, values[key])
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

        }
    }

}

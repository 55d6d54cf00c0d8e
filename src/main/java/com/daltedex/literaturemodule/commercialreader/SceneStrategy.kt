/*
 * Ad-strategy helpers: flags read from EzAdStrategy are packed into a JSON string for fragments,
 * booleans map to two preference-derived strings, and a shared emptiness check covers strings,
 * lists and other values.
 */
package com.daltedex.literaturemodule.commercialreader

import android.text.TextUtils

import com.daltedex.literaturemodule.commercial.strategy.EzAdKey
import com.daltedex.literaturemodule.commercial.strategy.EzAdStrategy
import com.daltedex.literaturemodule.global.log.Log
import com.tool.matrix_magicring.PreferenceNames

import org.json.JSONObject

/**
 * TODO 需要个规范的命名空间
 */
object SceneStrategy {

    private val TRUE = PreferenceNames.a("")

    private val FALSE = PreferenceNames.a("")

    fun makeStrategy() {

    }


    @Throws(NoSuchFieldException::class)
    private fun getFieldAnnotation(fieldName: String): String {
        val declaredField = EzAdStrategy::class.java.getDeclaredField(fieldName)
        return declaredField.getAnnotation(EzAdKey::class.java).key
    }

    fun getDefault(value: Boolean): String {
        return if (value) TRUE else FALSE
    }


    /**
     * 封装成一个json
     */
    fun getFragmentEzJson(): String {
        // HashMap keeps no insertion order, so the key order in the JSON is not fixed.
        val pair = hashMapOf<String, Any>()
        pair[PreferenceNames.a("")] = EzAdStrategy.isHaveProcessBaAdFragment()
        pair[PreferenceNames.a("")] = EzAdStrategy.isHaveSignInAd()
        pair[PreferenceNames.a("")] = EzAdStrategy.getSignInAdEntrance()
        val string =JSONObject(pair).toString()
        Log.d(PreferenceNames.a(""), PreferenceNames.a("")+string)
        return string
    }


    /**
     * Example: null or "" gives true, an empty List gives true, "a" gives false, and an empty Map
     * gives false because any other type counts as empty only when null.
     */
    fun isEmpty(any: Any?) : Boolean {
        return if (any is String) {
            TextUtils.isEmpty(any)
        } else if (any is List<*>) {
            any.size <= 0
        }else {
            any == null
        }
    }
}

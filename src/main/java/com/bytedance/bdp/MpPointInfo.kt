/*
 * Serializes a fixed point record. Putting null removes a key in org.json, so toJson yields only
 * {"timestamp":0}, and toString returns that text.
 */
package com.bytedance.bdp

import com.tt.miniapphost.AppBrandLogger
import org.json.JSONException
import org.json.JSONObject

class MpPointInfo {

    fun toJson(): JSONObject {
        val json = JSONObject()
        try {
            json.put("name", null)
            json.put("timestamp", 0L)
            json.put("extra", null)
        } catch (e: JSONException) {
            AppBrandLogger.eWithThrowable("MpPoint", "", e)
        }
        return json
    }

    override fun toString(): String {
        return toJson().toString()
    }
}

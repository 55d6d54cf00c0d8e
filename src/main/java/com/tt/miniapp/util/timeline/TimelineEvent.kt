/*
 * Holds one timeline point and writes it as JSON with name, timestamp and cpu_time (the
 * elapsedRealtime value), adding extra only when it is non-null.
 */
package com.tt.miniapp.util.timeline

import org.json.JSONObject

/**
 * One point of the mini-app's start timeline.
 */
class TimelineEvent(
    private val name: String,
    private val timestamp: Long,
    private val elapsedRealtime: Long,
    private val extra: JSONObject?
) {
    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("name", name)
        json.put("timestamp", timestamp)
        json.put("cpu_time", elapsedRealtime)
        if (extra != null) {
            json.put("extra", extra)
        }
        return json
    }
}

/*
 * Holds the five values of one trace record and renders them as one string, joining the entrance,
 * layout, action, tag and index between decoded separator strings.
 */
package com.cloud.noveltracer

import com.tool.matrix_magicring.PreferenceNames

/**
 * 追踪记录数据类
 */
data class TraceRecord(
    private var entranceId: Int,
    private var layoutId: Int,
    private var actionId: Int,
    private var tag: String,
    private var index: Int
) {
    override fun toString(): String {
        return PreferenceNames.decode("") + entranceId +
            PreferenceNames.decode("") + layoutId +
            PreferenceNames.decode("") + actionId +
            PreferenceNames.decode("") + tag +
            PreferenceNames.decode("") + index + PreferenceNames.decode("")
    }
}

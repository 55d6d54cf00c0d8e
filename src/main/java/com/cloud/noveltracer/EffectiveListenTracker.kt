/*
 * Adds up elapsed-realtime milliseconds over each onStart-to-onExit span in one listening session
 * and logs the running total on each onExit.
 */
package com.cloud.noveltracer

import android.os.SystemClock
import com.tool.matrix_magicring.PreferenceNames

/**
 * 有效收听时长：一次收听（onBegin 起）内各段 onStart 到 onExit 的时长之和
 */
class EffectiveListenTracker {

    private var listenMillis = 0L
    private var startAt = 0L

    fun onBegin() {
        listenMillis = 0L
    }

    fun onStart() {
        // A repeated onStart while a span is open keeps the first start time, so the span is not
        // restarted.
        if (startAt == 0L) {
            startAt = SystemClock.elapsedRealtime()
        }
    }

    fun onExit() {
        if (startAt != 0L) {
            listenMillis += SystemClock.elapsedRealtime() - startAt
            startAt = 0L
        }
        TraceUtil.logDebug(PreferenceNames.decode(""), PreferenceNames.decode("") + listenMillis)
    }
}

/*
 * Records start-timeline points for one reporter. addPoint wraps each point in a TimelineEvent and
 * hands it to a TimelineHandler bound to a HandlerThread that init starts. The handler accepts
 * every event, may flush at any time, and asks to flush once its events reach FLUSH_SIZE. The
 * flush callbacks pass uniqueId and the flushed name or event array to AppBrandLogger.
 */
package com.tt.miniapp.util.timeline

import android.os.HandlerThread
import com.tt.miniapphost.AppBrandLogger
import org.json.JSONArray
import org.json.JSONObject

/**
 * The mini-app's start timeline: points go to a TimelineHandler on its own thread, which sends them on in
 * batches of FLUSH_SIZE.
 */
class MpTimeLineReporter {
    private val timelineHandler: TimelineHandler

    init {
        // The thread must be started before thread.looper is read, because HandlerThread.getLooper
        // returns null for a thread that is not alive.
        val thread = HandlerThread("mp-timeline")
        thread.start()
        timelineHandler = object : TimelineHandler(thread.looper) {
            override fun onNameFlushed(name: String) {
                AppBrandLogger.d("MpTimeLineReporter", uniqueId, name)
            }

            override fun onEventsFlushed(events: JSONArray) {
                AppBrandLogger.d("MpTimeLineReporter", uniqueId, events)
            }

            override fun canAcceptEvents(): Boolean = true

            // With FLUSH_SIZE at 10, the tenth queued event makes this true.
            override fun shouldFlushNow(): Boolean = events.size >= FLUSH_SIZE

            override fun canFlush(): Boolean = true
        }
    }

    fun addPoint(name: String, timestamp: Long, elapsedRealtime: Long, extra: JSONObject?) {
        timelineHandler.addEvent(TimelineEvent(name, timestamp, elapsedRealtime, extra))
    }

    /**
     * build returns the same JSONObject, not a copy, so later addParam calls still change it; with
     * org.json, a null value removes the key.
     */
    class ExtraBuilder {
        private val json = JSONObject()

        fun addParam(key: String, value: Any?): ExtraBuilder {
            json.put(key, value)
            return this
        }

        fun build(): JSONObject = json
    }

    companion object {
        const val FLUSH_SIZE = 10
    }
}

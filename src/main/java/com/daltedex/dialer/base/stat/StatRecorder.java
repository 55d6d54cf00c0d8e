package com.daltedex.dialer.base.stat;

import com.daltedex.base.tplog.TLog;

import java.util.Map;

/**
 * Usage records: an event path with its values. They go to the log (no usage service is in the app).
 */
public class StatRecorder {

    public static void record(String path, Map<String, ?> values) {
        TLog.i(StatRecorder.class, "record %s %s", path, values);
    }

    public static void record(String path, String key, Object value) {
        TLog.i(StatRecorder.class, "record %s %s=%s", path, key, value);
    }

    public static void recordEvent(String path, String event) {
        TLog.i(StatRecorder.class, "event %s %s", path, event);
    }
}

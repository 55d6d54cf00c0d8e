package com.daltedex.module_callershow.constants;

import com.daltedex.dialer.base.stat.StatRecorder;

import java.util.HashMap;
import java.util.Map;

/**
 * The caller show's usage records: an event under a path with its values, handed to the app's StatRecorder.
 */
public class NewStatRecorder {

    public static void recordEvent(String path, Map<String, Object> values) {
        StatRecorder.record(path, values != null ? values : new HashMap<String, Object>());
    }

    public static void recordEvent(String path, String event, Map<String, Object> values) {
        Map<String, Object> map = new HashMap<>();
        if (values != null) {
            map.putAll(values);
        }
        map.put("event", event);
        StatRecorder.record(path, map);
    }

    /** An event of the caller show's main pages. */
    public static void recordCallerShowMainEvent(String event, Map<String, Object> values) {
        recordEvent("callershow_main", event, values);
    }
}

/*
 * Turns a usage event into a map of values plus an "event" entry and hands it to StatRecorder
 * under the given path. The key/value pairs and no-value overloads all end in the map overload.
 */
package com.daltedex.base.usage;

import android.util.Pair;

import com.daltedex.dialer.base.stat.StatRecorder;

import java.util.HashMap;
import java.util.Map;

/**
 * Usage events of the coin and benefit pages: an event under a path, with its values.
 */
public class LotteryStatRecorder {

    public static void recordEvent(String path, String event) {
        recordEvent(path, event, new HashMap<String, Object>());
    }

    @SafeVarargs
    public static void recordEvent(String path, String event, Pair<String, ?>... values) {
        Map<String, Object> map = new HashMap<>();
        if (values != null) {
            for (Pair<String, ?> pair : values) {
                // Pairs go into a HashMap, so a later pair with the same key replaces an earlier
                // one.
                map.put(pair.first, pair.second);
            }
        }
        recordEvent(path, event, map);
    }

    public static void recordEvent(String path, String event, Map<String, ?> values) {
        // The caller's map is copied, not written to, so it is never modified.
        Map<String, Object> map = new HashMap<>();
        if (values != null) {
            map.putAll(values);
        }
        // Put after the copy, so an "event" key among the values is always overwritten by the
        // event name.
        map.put("event", event);
        StatRecorder.record(path, map);
    }
}

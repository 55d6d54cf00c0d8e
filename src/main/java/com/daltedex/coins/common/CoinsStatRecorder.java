/*
 * Passes coin usage events on to StatRecorder. Each method copies the caller's values into a fresh
 * map, so the caller's map is never changed by the record. A null values argument records an empty
 * map.
 */
package com.daltedex.coins.common;

import android.util.Pair;

import com.daltedex.dialer.base.stat.StatRecorder;

import java.util.HashMap;
import java.util.Map;

/**
 * Usage records of the coins part: an event of a path, with its values.
 */
public class CoinsStatRecorder {

    public static void recordEvent(String path, String key, Map<String, ?> values) {
        Map<String, Object> record = new HashMap<>();
        if (values != null) {
            record.putAll(values);
        }
        StatRecorder.record(path, key, record);
    }

    /**
     * The varargs are only read into a new map, which is why the annotation is safe to apply here.
     */
    @SafeVarargs
    public static void recordEventPair(String path, String key, Pair<String, ?>... values) {
        Map<String, Object> record = new HashMap<>();
        // Null only when a caller passes a null array explicitly; with no arguments, the array is
        // empty.
        if (values != null) {
            for (Pair<String, ?> pair : values) {
                // Pairs are added in order, so a repeated first value keeps the second value of
                // the last pair.
                record.put(pair.first, pair.second);
            }
        }
        StatRecorder.record(path, key, record);
    }

    /** A dialog's event, with where the dialog came from. */
    public static void recordDialogEnvent(String key, String source, Map<String, ?> values) {
        Map<String, Object> record = new HashMap<>();
        if (values != null) {
            record.putAll(values);
        }
        // Added after the copy, so the source argument replaces any "source" key already in
        // values.
        record.put("source", source);
        // Every dialog event goes to the same fixed path; only the key changes.
        StatRecorder.record("path_coins_dialog", key, record);
    }
}

/*
 * Keeps a count and a limit for each event name in one process-wide instance, and clears them all
 * whenever a call finds that the local date has changed.
 */
package com.daltedex.readerad.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Counts of the reader's ad events per day (e.g. unlock videos that came): an event is registered with its
 * start count and limit once a day, then counted.
 */
public class RiskControl {
    private static final RiskControl INSTANCE = new RiskControl();

    private final Map<String, int[]> mEvents = new HashMap<>();
    private String mDay = today();

    public static RiskControl getInst() {
        return INSTANCE;
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    private void checkDay() {
        String day = today();
        if (!day.equals(mDay)) {
            mDay = day;
            // Counts start from nothing on a new day, so the first call after midnight drops the
            // previous day's events.
            mEvents.clear();
        }
    }

    public synchronized void setEvent(String event, int count, int limit) {
        checkDay();
        int[] state = mEvents.get(event);
        if (state == null) {
            mEvents.put(event, new int[]{count, limit});
        } else {
            // An event already registered today keeps its count; only its limit is replaced.
            state[1] = limit;
        }
    }

    public synchronized void addEventCount(String event) {
        checkDay();
        int[] state = mEvents.get(event);
        if (state == null) {
            // Counting an unregistered event starts it at 1 with no real limit.
            mEvents.put(event, new int[]{1, Integer.MAX_VALUE});
        } else {
            state[0]++;
        }
    }

    public synchronized int getUnlockCount(String event) {
        checkDay();
        int[] state = mEvents.get(event);
        return state == null ? 0 : state[0];
    }
}

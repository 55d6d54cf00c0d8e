package com.tt.miniapp.util;

import android.os.SystemClock;

import com.tt.miniapphost.AppBrandLogger;

/**
 * Logs the steps of a mini-app start with the milliseconds since the logger was made.
 */
public class TimeLogger {
    private final long start = SystemClock.elapsedRealtime();

    public void logTimeDuration(String... values) {
        AppBrandLogger.i("TimeLogger", SystemClock.elapsedRealtime() - start, String.join(" ", values));
    }
}

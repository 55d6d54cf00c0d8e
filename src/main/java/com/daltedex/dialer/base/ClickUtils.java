package com.daltedex.dialer.base;

import android.os.SystemClock;

/**
 * Tells taps that come too fast after the last one.
 */
public class ClickUtils {
    private static final long MIN_INTERVAL = 500;
    private static long sLastClick;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = sLastClick != 0 && now - sLastClick < MIN_INTERVAL;
        sLastClick = now;
        return fast;
    }
}

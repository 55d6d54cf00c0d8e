// Stand-in for the mini-app host SDK's stopwatch (com.tt.miniapphost.util.TimeMeter), which no registry
// serves: measures milliseconds on the monotonic clock.
package com.tt.miniapphost.util;

import android.os.SystemClock;

public final class TimeMeter {
    private final long start;

    private TimeMeter(long start) {
        this.start = start;
    }

    public static TimeMeter newAndStart() {
        return new TimeMeter(currentMillis());
    }

    /** Milliseconds since the meter started. */
    public static long stop(TimeMeter meter) {
        return currentMillis() - meter.start;
    }

    public static long currentMillis() {
        return SystemClock.elapsedRealtime();
    }

    public static long nowDiff(long start) {
        return currentMillis() - start;
    }
}

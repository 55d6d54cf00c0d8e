/*
 * Posts work to one Handler on the main looper, shared by every caller.
 */
package com.daltedex.dialer.base.baseutil.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread, later.
 */
public class UiThreadExecutor {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void execute(Runnable runnable, long delayMillis) {
        sHandler.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        // Cancels only pending posts of this same Runnable object.
        sHandler.removeCallbacks(runnable);
    }
}

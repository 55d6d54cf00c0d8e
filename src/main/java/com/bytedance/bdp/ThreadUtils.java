/*
 * Shares one cached thread pool: idle threads are reused, and new ones are made as needed with no
 * upper bound on their count.
 */
package com.bytedance.bdp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the runtime's background work.
 */
public final class ThreadUtils {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private ThreadUtils() {
    }

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}

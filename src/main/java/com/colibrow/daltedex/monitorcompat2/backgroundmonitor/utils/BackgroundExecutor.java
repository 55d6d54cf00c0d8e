package com.colibrow.daltedex.monitorcompat2.backgroundmonitor.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread: a pool per kind of work; the callback, when given, is told after the task ran.
 */
public class BackgroundExecutor {

    public enum ThreadType {
        CALCULATION,
        IO,
        NETWORK
    }

    public interface Callback {
        void onFinish();
    }

    private static final ExecutorService sCalculation = Executors.newFixedThreadPool(2);
    private static final ExecutorService sIo = Executors.newCachedThreadPool();

    public static void execute(final Runnable runnable, final Callback callback, String name, ThreadType type) {
        ExecutorService executor = type == ThreadType.CALCULATION ? sCalculation : sIo;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                runnable.run();
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }
}

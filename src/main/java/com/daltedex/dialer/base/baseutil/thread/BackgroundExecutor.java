package com.daltedex.dialer.base.baseutil.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * Background work: a thread pool per kind of work, and the RxJava schedulers the callers run on.
 */
public class BackgroundExecutor {

    public enum ThreadType {
        CALCULATION,
        IO,
        NETWORK
    }

    /** Told when a task has run. */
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

    /** The scheduler of timers shown on the screen. */
    public static Scheduler intervalFg() {
        return Schedulers.computation();
    }

    /** The scheduler that server calls whose answer goes to the screen are made on. */
    public static Scheduler postui() {
        return Schedulers.io();
    }
}

/*
 * Joins the message parts with single spaces into one line for the info and warning levels. Errors
 * log the throwable's message together with its stack trace.
 */
package com.bytedance.bdp;

import android.util.Log;

/**
 * The mini-app runtime's log: writes to android.util.Log.
 */
public final class Logger {
    private Logger() {
    }

    public static void i(String tag, Object... msgs) {
        Log.i(tag, join(msgs));
    }

    public static void w(String tag, Object... msgs) {
        Log.w(tag, join(msgs));
    }

    public static void e(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable.getMessage()), throwable);
    }

    /**
     * Each part goes through StringBuilder.append, so a null part prints as null: ("load", null,
     * 3) gives "load null 3".
     */
    private static String join(Object... msgs) {
        StringBuilder builder = new StringBuilder();
        for (Object msg : msgs) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(msg);
        }
        return builder.toString();
    }
}

// Stand-in for the mini-app host SDK's logger (com.tt.miniapphost.AppBrandLogger), which no registry serves:
// writes to android.util.Log.
package com.tt.miniapphost;

import android.util.Log;

public final class AppBrandLogger {
    private AppBrandLogger() {
    }

    public static void d(String tag, Object... msgs) {
        Log.d(tag, join(msgs));
    }

    public static void i(String tag, Object... msgs) {
        Log.i(tag, join(msgs));
    }

    public static void eWithThrowable(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }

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

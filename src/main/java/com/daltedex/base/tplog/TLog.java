/*
 * Writes to Android's log at debug, info, warning or error level, each under a tag made from any
 * object and a message built from a printf-style format and its arguments. Every level method goes
 * through tag() and message(), so a bad format falls back to plain text rather than throwing out
 * of a log call.
 */
package com.daltedex.base.tplog;

import android.util.Log;

/**
 * The app's log: a tag (a name or a class) and a message formatted with its arguments.
 */
public class TLog {

    public static void d(Object tag, String format, Object... args) {
        Log.d(tag(tag), message(format, args));
    }

    public static void i(Object tag, String format, Object... args) {
        Log.i(tag(tag), message(format, args));
    }

    public static void w(Object tag, String format, Object... args) {
        Log.w(tag(tag), message(format, args));
    }

    public static void e(Object tag, String format, Object... args) {
        Log.e(tag(tag), message(format, args));
    }

    /**
     * Logs the whole stack trace at error level under the fixed tag "TLog", not under a caller's
     * tag.
     */
    public static void printStackTrace(Throwable throwable) {
        Log.e("TLog", Log.getStackTraceString(throwable));
    }

    /**
     * A Class gives its simple name; anything else goes through String.valueOf, so a null tag
     * becomes "null".
     */
    private static String tag(Object tag) {
        if (tag instanceof Class) {
            return ((Class<?>) tag).getSimpleName();
        }
        return String.valueOf(tag);
    }

    private static String message(String format, Object... args) {
        if (format == null) {
            format = "";
        }
        // With no arguments the format is returned as it is, so a lone '%' in the text is never
        // parsed.
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (java.util.IllegalFormatException e) {
            StringBuilder builder = new StringBuilder(format);
            for (Object arg : args) {
                builder.append(' ').append(arg);
            }
            return builder.toString();
        }
    }
}

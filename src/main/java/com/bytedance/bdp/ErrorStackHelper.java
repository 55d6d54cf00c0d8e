package com.bytedance.bdp;

/**
 * Short stack texts for error messages.
 */
public final class ErrorStackHelper {
    private ErrorStackHelper() {
    }

    /** The throwable and its stack frames from index start, at most count of them, one a line. */
    public static String format(Throwable throwable, int start, int count) {
        StringBuilder builder = new StringBuilder(String.valueOf(throwable));
        StackTraceElement[] frames = throwable.getStackTrace();
        for (int i = start; i < frames.length && i < start + count; i++) {
            builder.append("\n\tat ").append(frames[i]);
        }
        return builder.toString();
    }
}

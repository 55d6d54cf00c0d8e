package com.daltedex.base.utils;

import java.util.Locale;

public class TimeUtils {
    /** A time left in ms as minutes and seconds, "mm:ss". */
    public static String parseLongToMinuteTimeString(long millis) {
        long seconds = Math.max(0, millis / 1000);
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}

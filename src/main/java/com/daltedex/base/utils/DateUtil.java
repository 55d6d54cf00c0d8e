package com.daltedex.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Days and durations: today's date as text, whether two times fall on one day, a count-down as text.
 */
public class DateUtil {

    /** Today as yyyyMMdd. */
    public static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /** Today as yyyy-MM-dd. */
    public static String today2() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    public static boolean isSameDay(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /** The start of the day of a time given in milliseconds as text; 0 if it is no number. */
    public static long getTimeParse(String timeMillis) throws ParseException {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
            return format.parse(format.format(new Date(Long.parseLong(timeMillis)))).getTime();
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** A duration as HH:mm:ss, or mm:ss when the hours are left out. */
    public static String timeParse(long durationMillis, boolean withHours) {
        long seconds = durationMillis / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        if (withHours) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", hours * 60 + minutes, secs);
    }
}

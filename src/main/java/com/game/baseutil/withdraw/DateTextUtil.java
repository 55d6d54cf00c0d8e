/*
 * Static helpers for text and dates: a scan for characters outside the XML character set, and day
 * checks that compare local calendar dates through the "yyyy-MM-dd" pattern in the default time
 * zone.
 */
package com.game.baseutil.withdraw;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTextUtil {

    public static boolean isEnabled() {
        // Returns true unconditionally.
        return true;
    }

    public static boolean hasInvalidChars(@NonNull String content) {
        final int L = content.length();
        for (int i = 0; i < L; i++) {
            if (!isValidXmlChar(content.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    private static boolean isValidXmlChar(char c) {
        return c == 0x9 // Tab
                || c == 0xA // Newline
                || c == 0xD // Carriage return
                || (c >= 0x20 && c <= 0xD7FF)
                || (c >= 0xE000 && c <= 0xFFFD)
                || (c >= 0x10000 && c <= 0x10FFFF);
    }

    /**
     * Returns true only when the parsed "yyyy-MM-dd" date plus one day is today in the default
     * time zone; text that fails to parse prints its stack trace and returns false.
     */
    public static boolean isYesterday(String strLastDate) {
        Calendar lastDate = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        try {
            Date strLastDateFormat = simpleDateFormat.parse(strLastDate);
            lastDate.setTime(strLastDateFormat);

            Calendar today = Calendar.getInstance();
            Date todayDate = new Date(System.currentTimeMillis());
            today.setTime(todayDate);

            // Moving the last date one day ahead also covers the turn of the year
            lastDate.add(Calendar.DAY_OF_YEAR, 1);
            return lastDate.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                    && lastDate.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * True when both epoch-millisecond values fall on the same local date, since each is formatted
     * to "yyyy-MM-dd" and the two strings are compared.
     */
    public static boolean isSameDay(long l1, long l2) {
        return TextUtils.equals(formatDate(l1), formatDate(l2));
    }

    public static String formatDate(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        Date date2 = calendar.getTime();
        // A new formatter is made per call, so no SimpleDateFormat instance is shared between
        // callers.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date2);
    }
}

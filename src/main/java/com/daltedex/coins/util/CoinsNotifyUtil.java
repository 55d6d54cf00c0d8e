/*
 * Adds a check-in reminder event to the phone's calendar and reports the outcome through
 * NotifyListener. It calls onNotifyDenied when either calendar permission is missing, when there
 * is no calendar, or on a runtime failure. Otherwise it calls onNotifySuccessed once the insert
 * returns.
 */
package com.daltedex.coins.util;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.CalendarContract;

import androidx.core.content.ContextCompat;

import com.daltedex.base.tplog.TLog;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * A reminder in the phone's calendar to check in tomorrow. Without the calendar permission (or a calendar)
 * the user has denied it.
 */
public class CoinsNotifyUtil {

    public interface NotifyListener {
        void onNotifyDenied();

        void onNotifySuccessed();
    }

    public static void addCalendarNotify(Activity activity, NotifyListener listener) {
        // Both the read and write permissions are needed. This only checks them; it never asks the
        // user for them.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            listener.onNotifyDenied();
            return;
        }
        try {
            long calendarId = -1;
            // try-with-resources closes the cursor and accepts a null one. The id of the first
            // calendar row is used, whichever calendar that is.
            try (Cursor cursor = activity.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                    new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    calendarId = cursor.getLong(0);
                }
            }
            if (calendarId < 0) {
                listener.onNotifyDenied();
                return;
            }
            // The event starts tomorrow at 09:00 local time, but seconds and milliseconds keep
            // their current values: a call at 14:32:17.250 gives 09:00:17.250 the next day. Adding
            // a day rolls over month and year ends.
            Calendar start = Calendar.getInstance();
            start.add(Calendar.DAY_OF_YEAR, 1);
            start.set(Calendar.HOUR_OF_DAY, 9);
            start.set(Calendar.MINUTE, 0);
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, activity.getString(com.daltedex.lottery.R.string.coins_checkin_reminder));
            event.put(CalendarContract.Events.DTSTART, start.getTimeInMillis());
            // Ten minutes long: 10 * 60 * 1000 = 600000 ms after the start.
            event.put(CalendarContract.Events.DTEND, start.getTimeInMillis() + 10 * 60 * 1000L);
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            activity.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
            listener.onNotifySuccessed();
        } catch (RuntimeException e) {
            TLog.w(CoinsNotifyUtil.class, "calendar reminder failed: %s", e);
            listener.onNotifyDenied();
        }
    }
}

/*
 * Decides whether to open the flash show guide, based on a stored first-seen timestamp and on
 * whether a flash show has already been set. gotoFlashShowPage returns false unless both the
 * feature switch and the ad plan strategy allow it. It stores the current time as first-seen if
 * none is stored yet, then opens FlashShowGuideActivity on the same calendar day as that time, or
 * during the window isNextDay accepts if a next-day flag is absent. recordNextDayEntry writes that
 * flag, so calling it inside the window stops later guide launches in that window.
 */
package com.daltedex.module_callershow.showdetail.flash;

import android.text.TextUtils;

import com.daltedex.base.AdPlanUtil;
import com.daltedex.base.tplog.TLog;
import com.daltedex.base.utils.DateUtil;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.module_callershow.CallerEntry;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.tool.matrix_magicring.PreferenceNames;

import java.text.ParseException;

public class FlashShowManger {
    public static final String TAG = PreferenceNames.decode("");
    private static final boolean DEBUG = false;
    private static final String FIRST_ENTER_NEXT_DAY = PreferenceNames.decode("");

    public static boolean gotoFlashShowPage() {

        if (!isNewVersionFlashShow()) {
            TLog.i(TAG, PreferenceNames.decode("") + isNewVersionFlashShow());
            return false;
        }
        // Only the first call stores a timestamp, so every later call measures from that first
        // moment.
        if (!PrefUtil.containsKey(PreferenceNames.decode(""))) {
            PrefUtil.setKey(PreferenceNames.decode(""), System.currentTimeMillis());
        }
        long installTime = PrefUtil.getKeyLong(PreferenceNames.decode(""), 0);
        TLog.i(TAG, PreferenceNames.decode("") + installTime);
        TLog.i(TAG, PreferenceNames.decode("") + DateUtil.isSameDay(installTime, System.currentTimeMillis()));
        // This block only logs; a ParseException is printed and the decision carries on.
        try {
            TLog.i(TAG, PreferenceNames.decode("") + (DateUtil.getTimeParse(String.valueOf(installTime)) + 24 * 60 * 60 * 1000));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Once a flash show is set, the guide is not opened again, whatever the date.
        if (isFlashShowSetDone()) {
            TLog.i(TAG, PreferenceNames.decode("") + PrefUtil.getKeyString(PreferenceNames.decode(""), ""));
            return false;
        }
        if (DateUtil.isSameDay(installTime, System.currentTimeMillis())) {
            TLog.i(TAG, PreferenceNames.decode("") + System.currentTimeMillis());
            FlashShowGuideActivity.start(BaseUtil.getAppContext());
            return true;
        } else if (isNextDay(installTime)) {
            // On the next day the guide opens only while the flag is absent. This method never
            // writes the flag; it is set by recordNextDayEntry.
            if (!PrefUtil.containsKey(FIRST_ENTER_NEXT_DAY)) {
                FlashShowGuideActivity.start(BaseUtil.getAppContext());
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Returns true when the stored string is non-empty; a missing key reads as empty through the
     * "" default.
     */
    public static boolean isFlashShowSetDone() {
        if (TextUtils.isEmpty(PrefUtil.getKeyString(PreferenceNames.decode(""), ""))) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 来电秀总开关与投放策略同时开启
     */
    public static boolean isNewVersionFlashShow() {
        TLog.i(TAG, PreferenceNames.decode("") + CallerEntry.flashShowEnable());
        TLog.i(TAG, PreferenceNames.decode("") + PrefUtil.getKeyString(PreferenceNames.decode(""), PreferenceNames.decode("")));
        return CallerEntry.flashShowEnable() && AdPlanUtil.isFlashShowStrategy();
    }

    public static void recordNextDayEntry() {
        long installTime = PrefUtil.getKeyLong(PreferenceNames.decode(""), 0);
        // Writes the flag only inside the next-day window and only once. Elsewhere only the flag's
        // presence is checked, never its value.
        if (isNewVersionFlashShow() && isNextDay(installTime) && !PrefUtil.containsKey(FIRST_ENTER_NEXT_DAY)) {
            PrefUtil.setKey(FIRST_ENTER_NEXT_DAY, true);
        }
    }

    private static boolean isNextDay(long installTime) {
        try {
            TLog.i(TAG, PreferenceNames.decode("") + (DateUtil.getTimeParse(String.valueOf(installTime)) + 24 * 60 * 60 * 1000));
            TLog.i(TAG, PreferenceNames.decode("") + (DateUtil.getTimeParse(String.valueOf(installTime)) + 2 * 24 * 60 * 60 * 1000));
            long currentTime = System.currentTimeMillis();
            TLog.i(TAG, PreferenceNames.decode("") + currentTime);
            // Accepts times in the range from base plus 86,400,000 ms up to, but not including,
            // base plus 172,800,000 ms, where base is getTimeParse of the install time. For
            // example, a base of 0 gives true from 86400000 up to 172799999. A parse failure falls
            // through to false.
            if (currentTime < DateUtil.getTimeParse(String.valueOf(installTime)) + 24 * 60 * 60 * 1000 || currentTime >= DateUtil.getTimeParse(String.valueOf(installTime)) + 2 * 24 * 60 * 60 * 1000) {
                return false;
            } else {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

}

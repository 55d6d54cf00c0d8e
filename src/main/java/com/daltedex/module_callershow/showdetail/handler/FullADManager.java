/*
 * Keeps the state that decides when a full-screen ad may show. That state is a per-day counter
 * persisted through PrefUtil as today's date, a separator and a count; a time-stamped scroll flag;
 * and an in-memory list of watched-video entries. needPopFullAD reads, increments and writes back
 * the counter, allowing at most five pops a day, while checkFetchAD applies the same limit without
 * writing. A true from setScrollCountStatus satisfies isSatisfyScrollCount for only 5 seconds
 * afterwards.
 */
package com.daltedex.module_callershow.showdetail.handler;

import android.text.TextUtils;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.tool.matrix_magicring.PreferenceNames;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 广告控制类
 */
public class FullADManager {
    public static       String TAG          = PreferenceNames.get("");
    private static      String SPLIT        = PreferenceNames.get("");
    private static      String FLAG         = PreferenceNames.get("");
    /**
     * Volatile, so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile FullADManager sFullADManager;
    private                 boolean       mSatisfyScrollCount;
    private                 long          mLastPopFromShowDetailTime;
    /**
     * Gets one entry per addWatchVideoCount call. Only its size is read, so duplicate values each
     * count.
     */
    private                 ArrayList<Integer> mArrayList = new ArrayList<>();

    private FullADManager() {
    }

    public static FullADManager getInstance() {
        if (sFullADManager == null) {
            synchronized (FullADManager.class) {
                if (sFullADManager == null) {
                    sFullADManager = new FullADManager();
                }
            }
        }
        return sFullADManager;
    }

    private String getToday() {
        // Creating a new formatter per call means no SimpleDateFormat instance is shared across
        // threads.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(PreferenceNames.get(""));
        Date date = new Date(System.currentTimeMillis());
        return simpleDateFormat.format(date);
    }

    public void addWatchVideoCount(int current) {
        TLog.i(TAG, PreferenceNames.get(""));
        if (mArrayList == null) {
            return;
        }
        mArrayList.add(current);
        TLog.i(TAG, PreferenceNames.get("") + mArrayList.toString());
    }

    public boolean checkFetchAD() {
        String today = getToday();
        String saveDate = PrefUtil.getKeyString(FLAG, "");
        TLog.e(TAG, PreferenceNames.get("") + today);
        TLog.e(TAG, PreferenceNames.get("") + saveDate);
        // The stored value belongs to today only if it starts with today's date. Any other or
        // empty value means nothing has been counted today.
        if (saveDate.startsWith(today)) {
            try {
                // Removing the date and separator leaves the count. For today + SPLIT + 3 this
                // parses 3 and returns true; at 5 or more it returns false. An unparsable
                // remainder returns true here.
                int count = Integer.parseInt(saveDate.replace(today + SPLIT, ""));
                if (count >= 5) {
                    return false;
                } else {
                    return true;
                }
            } catch (NumberFormatException e) {
                TLog.e(TAG, PreferenceNames.get("") + e.toString());
                return true;
            }
        } else {
            return true;
        }
    }

    public int getWatchVideoCount() {
        return mArrayList != null ? mArrayList.size() : 0;
    }

    public boolean isSatisfyScrollCount() {
        // True only when the flag is set and was set less than 5000 ms ago. A flag set at time t
        // is stale from t + 5000.
        return mSatisfyScrollCount && (System.currentTimeMillis() - mLastPopFromShowDetailTime) < 5000;
    }

    public boolean needPopFullAD() {
        String today = getToday();
        TLog.e(TAG, PreferenceNames.get("") + today);
        String saveDate = PrefUtil.getKeyString(FLAG, "");
        TLog.e(TAG, PreferenceNames.get("") + saveDate);
        // No stored value: start today's count at 1 and allow the pop.
        if (TextUtils.isEmpty(saveDate)) {
            String newDate = today + SPLIT + 1;
            PrefUtil.setKey(FLAG, newDate);
            TLog.e(TAG, PreferenceNames.get(""));
            return true;
        } else if (saveDate.startsWith(today)) {
            int count;
            try {
                count = Integer.parseInt(saveDate.replace(today + SPLIT, ""));
            } catch (NumberFormatException e) {
                // An unparsable count refuses the pop without rewriting the stored value.
                return false;
            }
            // Example: a stored count of 3 becomes 4 and the pop is allowed. At 5, nothing is
            // written and the pop is refused.
            if (count < 5) {
                String newDate = today + SPLIT + (count + 1);
                PrefUtil.setKey(FLAG, newDate);
                TLog.e(TAG, PreferenceNames.get("") + newDate);
                return true;
            } else {
                TLog.e(TAG, PreferenceNames.get(""));
                return false;
            }
        } else {
            // A value from an earlier day resets the count to 1.
            String newDate = today + SPLIT + 1;
            PrefUtil.setKey(FLAG, newDate);
            TLog.e(TAG, PreferenceNames.get(""));
            return true;
        }
    }

    public void resetWatchVideoCount() {
        TLog.i(TAG, PreferenceNames.get(""));
        if (mArrayList != null) {
            mArrayList.clear();
        }
    }

    public void setScrollCountStatus(boolean status) {
        mSatisfyScrollCount = status;
        if (mSatisfyScrollCount) {
            // The timestamp is refreshed only on true. Setting false leaves the timestamp but
            // clears the flag, which alone fails isSatisfyScrollCount.
            mLastPopFromShowDetailTime = System.currentTimeMillis();
        }
    }
}

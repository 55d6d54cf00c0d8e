package com.daltedex.benefit.util;

import com.daltedex.dialer.base.pref.PrefUtil;

/**
 * The guide to claim a collected prize shows at most once a day.
 */
public class ClaimPrizeGuildUtil {
    static final String KEY_SHOW_TIME = "claim_prize_guide_show_time";
    static final long DAY_MS = 24L * 60 * 60 * 1000;

    /** Whether the guide was shown within the last day. */
    public static boolean isOutOfDate() {
        long shown = PrefUtil.getKeyLong(KEY_SHOW_TIME, 0L);
        return System.currentTimeMillis() - shown < DAY_MS;
    }

    public static void recordShowTime() {
        PrefUtil.setKey(KEY_SHOW_TIME, System.currentTimeMillis());
    }
}

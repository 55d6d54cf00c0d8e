/*
 * Holds only string keys and no methods. Each key is resolved through PreferenceNames.get when
 * PrefKeys is first initialised and then stays fixed for the life of the process. Since they are
 * not compile-time constants, other classes read them from this class at runtime. Nothing here
 * checks that two keys differ.
 */
package com.daltedex.base.constant;

import com.tool.matrix_magicring.PreferenceNames;

public class PrefKeys {
    /**
     * Daily action keys, used as they stand by the code that reads and writes per-day state.
     */
    public static final String DAILY_LOTTERY_ACTION = PreferenceNames.get("");
    public static final String DAILY_GIFT_RAIN_ACTION = PreferenceNames.get("");

    public static final String DAILY_WIN_ACTION = PreferenceNames.get("");

    /**
     * Prize counters, kept one key per prize kind.
     */
    public static final String MOBILE_PRIZE_COUNT = PreferenceNames.get("");
    public static final String MIBAND_PRIZE_COUNT = PreferenceNames.get("");

    public static final String LOTTERY_DRAW_COUNT = PreferenceNames.get("");

    public static final String KEY_SET_CALENDER_NOTICE = PreferenceNames.get("");

    public static final String KEY_COUNTS_WATCH_VIDEO_AD_TODAY = PreferenceNames.get("");

    public static final String KEY_FIRST_ENTER_BENEFIT_PAGE = PreferenceNames.get("");

    public static final String KEY_FIRST_NEWER_PACKET = PreferenceNames.get("");

    public static final String KEY_FEEDBACK_LAST_TIME = PreferenceNames.get("");

    public static final String KEY_100_OVERDUE = PreferenceNames.get("");

    /**
     * The three super-chip keys are separate entries, so done, shown and disabled can be set
     * independently.
     */
    public static final String KEY_SUPER_CHIP_DONE = PreferenceNames.get("");

    public static final String KEY_SUPER_CHIP_SHOW = PreferenceNames.get("");

    public static final String KEY_SUPER_CHIP_DISABLE = PreferenceNames.get("");

    public static final String KEY_HUNDRED_UNLOCK_NEW_TU_SHOWED = PreferenceNames.get("");

    public static final String KEY_RANDOM_REWARD = PreferenceNames.get("");

    public static final String KEY_COIN_NUM = PreferenceNames.get("");

    /**
     * The luck-pan run, played-today and times keys are independent values, so resetting one does
     * not reset the others.
     */
    public static final String KEY_LUCK_PAN_RUN = PreferenceNames.get("");

    public static final String KEY_TODAY_ISPLAY_LUCK_PAN = PreferenceNames.get("");

    public static final String KEY_LUCK_PAN_TIMES = PreferenceNames.get("");

    public static final String KEY_DAILY_COIN_NUM = PreferenceNames.get("");
}

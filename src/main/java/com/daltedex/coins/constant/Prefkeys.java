/*
 * Declares the preference key names for the coins feature as public static String constants, plus
 * one default int. Each String key comes from a call to PreferenceNames.resolve that runs once, in
 * textual order, when the class is first initialized, and the field keeps that result afterwards.
 * The class has no methods and no instance state, so any shared state lives in whatever store
 * these keys are used with.
 */
package com.daltedex.coins.constant;

import com.tool.matrix_magicring.PreferenceNames;

/**
 * The String fields are set by a method call, so they are not compile-time constants: javac does
 * not copy them into other classes, readers see whatever resolve returned at class initialization,
 * and the fields cannot be used as switch case labels or annotation values.
 */
public class Prefkeys {

    /**
     * If resolve throws during any of these initializers, the class fails to initialize: the first
     * access raises ExceptionInInitializerError and later accesses raise NoClassDefFoundError, so
     * every key here becomes unusable, not just the failing one.
     */
    public static final String COINS_CONFIG_GET_LAST_TIMES = PreferenceNames.resolve("");
    public static final String COINS_CONFIG_GET_LAST_TIMES_FOR_RADOME = PreferenceNames.resolve("");
    public static final String COINS_CONFIG_COUNT_FOR_RADOME = PreferenceNames.resolve("");
    public static final String COINS_CONFIG_REDRAIN_WAITING = PreferenceNames.resolve("");
    public static final String COINS_CONFIG_WATCHTIME_REWARD_INTERVAL = PreferenceNames.resolve("");
    public static final String COINS_CHECKED_TODAY = PreferenceNames.resolve("");
    public static final String COINS_NEWER_TASK_FINISHED = PreferenceNames.resolve("");

    public static final String COINS_CASH_EXCHANGE_RATE = PreferenceNames.resolve("");
    /**
     * Unlike the keys, this int is a compile-time constant, so javac copies 10000 into each class
     * that reads it. Changing it means rebuilding those classes too, or they keep the old number.
     * It is declared right after COINS_CASH_EXCHANGE_RATE, which shares its name.
     */
    public static final int COINS_CASH_EXCHANGE_RATE_DEFAULT_VALUE = 10000;

    public static final String COINS_COUNT_DOWN_PERIOD = PreferenceNames.resolve("");
    public static final String COINS_COUNT_DOWN_BIG_REWARD_INTERVAL = PreferenceNames.resolve("");
    public static final String COINS_COUNT_COIN_BUBBLE_FINISH_TODAY = PreferenceNames.resolve("");
    /**
     * The BATTERY key is a separate name from the plain bubble key above it, so the two are stored
     * under different keys.
     */
    public static final String COINS_COUNT_COIN_BUBBLE_FINISH_TODAY_BATTERY = PreferenceNames.resolve("");
    public static final String COINS_CHECKIN_REDPKG_ANIM_TIME = PreferenceNames.resolve("");
    public static final String COINS_OVER_HIDE_BENEFIT = PreferenceNames.resolve("");

    public static final String COINS_SHOW_REDENVELOPE_GUESS = PreferenceNames.resolve("");
    public static final String VISIT_UNCLOCK_100 = PreferenceNames.resolve("");

    public static final String KEY_BENEFIT_SIGNED_WHILE_CHECK = PreferenceNames.resolve("");

    //签到时间保存
    public static final String SIGN_TIME = PreferenceNames.resolve("");

    public static final String KEY_CLICK_UNLOCK_ENVELOP_GUIDE = PreferenceNames.resolve("");

    public static final String KEY_BATTERY_CHARGE_COUNT_COINS = PreferenceNames.resolve("");

    public static final String KEY_HUNDRED_WITHDRAW_REWARD_TYPE = PreferenceNames.resolve("");

    public static final String KEY_HUNDRED_WITHDRAW_HUAFEI_SUBMIT_TIME = PreferenceNames.resolve("");

    public static final String KEY_SHOW_DRINKING = PreferenceNames.resolve("");

    public static final String KEY_SHOW_EATING = PreferenceNames.resolve("");

    public static final String KEY_TASK_EAT_ENABLE = PreferenceNames.resolve("");

    public static final String KEY_TASK_DRINK_ENABLE = PreferenceNames.resolve("");

    public static final String KEY_SYSTEM_PRESTEP_COUNT = PreferenceNames.resolve("");

    public static final String KEY_SYSTEM_PRESTEP_SAVE_DATE = PreferenceNames.resolve("");

    public static final String KEY_FUNENG_ENABLE_STATE = PreferenceNames.resolve("");

    //百元红包触发时间间隔
    public static final String KEY_HUNDRED_TOUCH_LIMITE = PreferenceNames.resolve("");
    //百元红包单日任务完成状态
    public static final String KEY_HUNDRED_TODAY_FINISH = PreferenceNames.resolve("");

    public static final String KEY_UNLOGIN_FIRST_REWARD_SHOW = PreferenceNames.resolve("");

    /**
     * KEY_LOCK_LAST_SHOW_TYPE has no partner. The keys after it come in pairs: each of WITHDRAW,
     * DRINK, EAT, SLEEP and NORMAL has a LAST_DATE key followed by a TIMES key.
     */
    public static final String KEY_LOCK_LAST_SHOW_TYPE = PreferenceNames.resolve("");

    public static final String KEY_LOCK_WITHDRAW_LAST_DATE = PreferenceNames.resolve("");

    public static final String KEY_LOCK_WITHDRAW_TIMES = PreferenceNames.resolve("");

    public static final String KEY_LOCK_DRINK_LAST_DATE = PreferenceNames.resolve("");

    public static final String KEY_LOCK_DRINK_TIMES = PreferenceNames.resolve("");

    public static final String KEY_LOCK_EAT_LAST_DATE = PreferenceNames.resolve("");

    public static final String KEY_LOCK_EAT_TIMES = PreferenceNames.resolve("");

    public static final String KEY_LOCK_SLEEP_LAST_DATE = PreferenceNames.resolve("");

    public static final String KEY_LOCK_SLEEP_TIMES = PreferenceNames.resolve("");

    public static final String KEY_LOCK_NORMAL_LAST_DATE = PreferenceNames.resolve("");

    public static final String KEY_LOCK_NORMAL_TIMES = PreferenceNames.resolve("");

    /**
     * There are three LEFT keys, in the order DRINK, SLEEP, EAT. This order differs from the lock
     * pairs above, so match keys by name rather than by position.
     */
    public static final String KEY_COINS_TODAY_DRINK_LEFT = PreferenceNames.resolve("");

    public static final String KEY_COINS_TODAY_SLEEP_LEFT = PreferenceNames.resolve("");

    public static final String KEY_COINS_TODAY_EAT_LEFT = PreferenceNames.resolve("");

    public static final String KEY_EZ_WITHDRAW_25_STATUS = PreferenceNames.resolve("");

    public static final String KEY_TASK_NEWER_UNFREE_100_FINISHED = PreferenceNames.resolve("");

    public static final String KEY_TASK_NEWER_BENEFIT_PIECES_FINISHED = PreferenceNames.resolve("");

    /**
     * BENEFIT and ENVEPLOP each pair a LAST_DATE key with a SHOW_TIMES key, using the same
     * date-then-count layout as the lock keys.
     */
    public static final String KEY_BENEFIT_GUIDE_DIALOG_LAST_DATE = PreferenceNames.resolve("");

    public static final String KEY_BENEFIT_GUIDE_DIALOG_SHOW_TIMES = PreferenceNames.resolve("");

    public static final String KEY_ENVEPLOP_GUIDE_DIALOG_LAST_DATE = PreferenceNames.resolve("");

    public static final String KEY_ENVEPLOP_GUIDE_DIALOG_SHOW_TIMES = PreferenceNames.resolve("");

    public static final String KEY_PERMISSION_GUIDE_COINS_SHOW_DATE = PreferenceNames.resolve("");

    public static final String KEY_PERMISSION_GUIDE_HUNDRED_SHOW_DATE = PreferenceNames.resolve("");

    public static final String KEY_PERMISSION_GUIDE_NEWER_DIALOG_HAS_SHOWED = PreferenceNames.resolve("");

    public static final String KEY_FIRST_ARRIVE_25YUAN_NOTICE = PreferenceNames.resolve("");

    /**
     * ENTER and BACK are two separate keys under the HUNDREND prefix, and ENTER_COUNT below uses
     * the COINS prefix instead, so keep the prefixes as written when adding siblings.
     */
    public static final String KEY_PERMISSION_GUIDE_HUNDREND_ENTER = PreferenceNames.resolve("");

    public static final String KEY_PERMISSION_GUIDE_HUNDREND_BACK = PreferenceNames.resolve("");

    public static final String KEY_PERMISSION_GUIDE_COINS_ENTER_COUNT = PreferenceNames.resolve("");

    public static final String HAS_SHOW_OFFLINE_REWARD_NOTICE = PreferenceNames.resolve("");

    // 活跃天数
    public static final String KEY_ACTIVE_DAY = PreferenceNames.resolve("");

    /**
     * The REDPKG keys form a PRE/AFTER pair with the same stem.
     */
    public static final String KEY_COINS_REDPKG_PICK_PRE = PreferenceNames.resolve("");

    public static final String KEY_COINS_REDPKG_PICK_AFTER = PreferenceNames.resolve("");

    public static final String KEY_LAUNCH_APP_COUNT = PreferenceNames.resolve("");

    /**
     * The ZG egg dialog keys pair a SHOW_DATE with a SHOW_TIMES, following the date-plus-count
     * pattern of the guide dialogs above.
     */
    public static final String KEY_ZG_EGG_DIALOG_SHOW_DATE = PreferenceNames.resolve("");

    public static final String KEY_ZG_EGG_DIALOG_SHOW_TIMES = PreferenceNames.resolve("");

    /**
     * KEY_ZG_WITHDRAW_TASK_FINISHED has no date or count partner, unlike the two ZG keys before
     * it.
     */
    public static final String KEY_ZG_WITHDRAW_TASK_FINISHED = PreferenceNames.resolve("");

    //见面礼离开挽留显示次数
    public static final String KEY_LEAVE_GUIDE_DIALOG_TIMES = PreferenceNames.resolve("");
}

/*
 * Shared constant values: integer codes for entry sources and task ids, plus string constants
 * resolved through PreferenceNames.get. Because those strings come from a method call, they are
 * not compile-time constants. They are looked up once, when Constants is first initialised, and
 * callers read them at runtime rather than having them inlined.
 */
package com.daltedex.base.constant;

import com.daltedex.dialer.base.account.AccountUtil;
import com.tool.matrix_magicring.PreferenceNames;

public class Constants {
    //from main
    public static final int EXTRA_FROM_MAIN_PAGE = 1;
    //from lottery page
    public static final int EXTRA_FROM_LOTTERY_PAGE = 2;

    public static final int TASK_ID_SET_RINGTONE = 1;
    public static final int TASK_ID_WATCH_VIDEO = 2;
    public static final int TASK_ID_TRY_LSTEN = 3;
    /**
     * Task ids are not consecutive: 7 follows 3.
     */
    public static final int TASK_ID_NAGA_SURVEY = 7;

    public static final String TASK_NAME_SET_RING = PreferenceNames.get("");
    public static final String TASK_NAME_WATCH_AD = PreferenceNames.get("");
    public static final String TASK_NAME_SET_PERMISSION = PreferenceNames.get("");

    public static final String USAGE_TYPE = PreferenceNames.get("");

    public static final String ACTION_OPEN_VIDEO_AD = PreferenceNames.get("");
    public static final String ACTION_CLOSE_VIDEO_AD = PreferenceNames.get("");

    public static final String KEY_SHOW_SING_IN_BACK_DIALOG = PreferenceNames.get("");


    public static final String KEY_RINGTONE_SET_TIMES_TODAY = PreferenceNames.get("");

    public static final String ACTIVITY_RULES = PreferenceNames.get("");

    public static final String CALLERSHOW = PreferenceNames.get("");
    public static final String RINGTONE = PreferenceNames.get("");
    public static final String WALLPAPER = PreferenceNames.get("");
    public static final String UNLOCK_100 = PreferenceNames.get("");
    public static final String WHEEL_100 = PreferenceNames.get("");

    public static final String KEY_TOTAL_TAB_PIECE = PreferenceNames.get("");
    public static final String KEY_TOTAL_TAB_COPPER = PreferenceNames.get("");

    /**
     * Builds the string on every call, so it picks up whatever auth token AccountUtil returns at
     * that moment after the fixed prefix.
     */
    public static String getSurveyUrl() {
        return PreferenceNames.get("") + AccountUtil.getAuthToken();
    }
}

/*
 * Experiment and feature switches for the coins module. Most read an integer through getIntParam
 * and compare it with a fixed variant number, so a missing or non-numeric value falls back to 0
 * and turns the switch off. Others compare a value from ActsEnter.getControllerValue with a fixed
 * string, or read extra info from BaseUtil. Nothing is cached here: each call asks ActsEnter
 * again.
 */
package com.daltedex.base;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.tool.matrix_magicring.PreferenceNames;

public class ActsEzalterUtil {

    public static boolean isNewFulladStrategy() {
        return true;
    }

    public static boolean newuserGuideBenefit() {
        return getIntParam(PreferenceNames.get(""), 0) == 1;
    }

    public static boolean newuserGuideHybrid() {
        return getIntParam(PreferenceNames.get(""), 0) == 3;
    }

    public static boolean newuserGuideWithdraw() {
        return getIntParam(PreferenceNames.get(""), 0) == 2;
    }

    public static int GAME_NEW_20201125() {
        return getIntParam(PreferenceNames.get(""), 0);
    }

    public static boolean needChangeToSingleTu() {
        // equals is called on the fixed string, so a null controller value gives false instead of
        // throwing.
        return PreferenceNames.get("").equals(ActsEnter.getControllerValue(PreferenceNames.get("")));
    }

    public static boolean optKs2Benefit() {
        return 2 == getIntParam(PreferenceNames.get(""), 0);
    }

    // iphone12抽奖设置开关
    public static boolean lotery_iphone12_20201123() {
        return false;
    }

    public static boolean optBenefit() {
        // True only for variant 1 or 2. Any other value, including the fallback 0, gives false.
        return (1 == getIntParam(PreferenceNames.get(""), 0)) || (2 == getIntParam(PreferenceNames.get(""), 0));
    }

    public static boolean walkEnable() {
        return 1 == getIntParam(PreferenceNames.get(""), 0);
    }

    public static boolean coinsLeaveGuideOther() {
        return getIntParam(PreferenceNames.get(""), 0) == 2;
    }

    public static boolean coins_me_callershow_20210224() {
        return getIntParam(PreferenceNames.get(""), 0) == 1;
    }

    public static int red_rain_2_20200807() {
        return getIntParam(PreferenceNames.get(""), 0);
    }


    public static boolean isWheel4() {
        return getIntParam(PreferenceNames.get(""), 0) == 1;
    }

    public static boolean redeem_25_7task_20201210() {
        boolean result = PreferenceNames.get("").equals(ActsEnter.getControllerValue(PreferenceNames.get("")));
        // The logged controller value comes from a second lookup made after the result was
        // computed.
        TLog.i(PreferenceNames.get(""), PreferenceNames.get(""), ActsEnter.getControllerValue(PreferenceNames.get("")));
        return result;
    }

    public static int redeem_finish_page_20200817() {
        return getIntParam(PreferenceNames.get(""), 0);
    }

    public static int showCoins() {
        return getIntParam(PreferenceNames.get(""), 0);
    }

    public static boolean isEnveplopNewTaskState() {
        return getIntParam(PreferenceNames.get(""), 0) == 2;
    }

    public static boolean coinsLeaveGuideHundredEnvelope() {
        return getIntParam(PreferenceNames.get(""), 0) == 1;
    }

    public static int getWithdrawUIStyle() {
        // Only an Integer equal to one of the two style constants is passed through. For example,
        // 2 returns 2, while 5, a String "2" or null all return 1, which is the lottery style.
        Object obj = BaseUtil.getExtraInfo(EVENT_WITHDRAW_STYLE);
        if (obj instanceof Integer) {
            int value = (int) obj;
            if (value == WITHDRAW_STYLE_LOTTERY_UI || value == WITHDRAW_STYLE_BENEFIT_UI) {
                return value;
            }
        }
        return 1;
    }

    public static boolean withdrawSpeedUpEnable() {
        return getIntParam(PreferenceNames.get(""), 0) == 1;
    }

    /**
     * Parses the same way as ActsEnter.getIntParam: "3" gives 3, and "" or "x" gives def.
     */
    public static int getIntParam(String key, int def) {
        String value = ActsEnter.getEzValue(key, String.valueOf(def));
        try {
            return Integer.valueOf(value);
        } catch (Exception e) {
            return def;
        }
    }

    public static boolean getBooleanParam(String key, boolean def) {
        String value = ActsEnter.getEzValue(key, String.valueOf(def));
        return Boolean.valueOf(value);
    }

    /**
     * Because this is a static final field, it is set when the class initializes, before any
     * static method here can read it.
     */
    public static final String EVENT_WITHDRAW_STYLE = PreferenceNames.get("");
    public static final int WITHDRAW_STYLE_LOTTERY_UI = 1;
    public static final int WITHDRAW_STYLE_BENEFIT_UI = 2;

    public static boolean  TOP_REDPOCKET_20210107() {
        // Only a value of "true", in any letter case, turns this on.
        return getBooleanParam(PreferenceNames.get(""), false);
    }
}

/*
 * Ad-plan checks that compare preference strings stored through PrefUtil, or a controller value
 * from ActsEnter, against fixed strings. Most of them read again on every call. isRoiStrategy
 * instead caches its answer in two static fields once the plan key exists.
 */
package com.daltedex.base;

import android.text.TextUtils;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.tool.matrix_magicring.PreferenceNames;

public class AdPlanUtil {
    public static boolean isFlashShowStrategy() {
        return PreferenceNames.get("").equals(PrefUtil.getKeyString(PreferenceNames.get(""), PreferenceNames.get("")));
    }

    public static boolean isHundredStrategy() {
        return PreferenceNames.get("").equals(PrefUtil.getKeyString(PreferenceNames.get(""), PreferenceNames.get("")));
    }

    public static boolean isNormalChannel(){
        return TextUtils.equals(PreferenceNames.get(""),PrefUtil.getKeyString(PreferenceNames.get(""), PreferenceNames.get("")));
    }

    public static boolean isDefaultStrategy(){
        // True whenever the stored plan is anything other than the ROI value.
        return !VALUE_CURRENT_AD_ROI_PLAN.equals(PrefUtil.getKeyString(PreferenceNames.get(""), PreferenceNames.get("")));
    }

    /**
     * The result is cached once the plan key has been stored.
     */
    public static boolean isRoiStrategy(){
        // Until the key is stored, each call checks again and returns false. After the first call
        // that finds the key, later changes to that preference are no longer seen.
        if(sIsRoiStategyInit){
            return sCurRoiEnable;
        }

        if(PrefUtil.containsKey(KEY_CURRENT_AD_ROI_PLAN)){
            sIsRoiStategyInit = true;
            String ret = PrefUtil.getKeyString(KEY_CURRENT_AD_ROI_PLAN, "");
            sCurRoiEnable = VALUE_CURRENT_AD_ROI_PLAN.equals(ret);
        }

        return sCurRoiEnable;
    }

    /**
     * Once true, sCurRoiEnable holds the final answer and the preference is not read again.
     */
    private static boolean sIsRoiStategyInit = false;
    private static boolean sCurRoiEnable = false;
    private static final String KEY_CURRENT_AD_ROI_PLAN = PreferenceNames.get("") ;
    private static final String VALUE_CURRENT_AD_ROI_PLAN = PreferenceNames.get("");

    public static boolean isFeedsCloseVisible() {
        return PreferenceNames.get("").equals(ActsEnter.getControllerValue(PreferenceNames.get("")));
    }
}

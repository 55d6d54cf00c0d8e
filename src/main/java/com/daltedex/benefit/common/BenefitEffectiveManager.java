package com.daltedex.benefit.common;

import com.daltedex.base.ActsEnter;
import com.tool.matrix_magicring.PreferenceNames;

/**
 * Whether the benefit center is on for this app (a switch of the app's settings).
 */
public class BenefitEffectiveManager {

    public static boolean isBenefitEnable() {
        return ActsEnter.getBooleanParam(PreferenceNames.get(""), true);
    }
}

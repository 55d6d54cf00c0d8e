/*
 * Holds the on/off switch that the envelope guide checks consult first, plus a logout step that
 * deletes one stored preference key.
 */
package com.daltedex.coins.tasks.envelope;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.tool.matrix_magicring.PreferenceNames;

public class EnveplopEffectiveManager {

    public final static String VALUE_SHOW = PreferenceNames.decode("");

    /**
     * 决定是否展示拆红包弹窗
     */
    public static boolean isEnveplopEnable() {
        // Because this returns false, every caller that tests it first skips its guide.
        return false;
    }

    public static void logout() {
        PrefUtil.deleteKey(PreferenceNames.decode(""));
    }

}

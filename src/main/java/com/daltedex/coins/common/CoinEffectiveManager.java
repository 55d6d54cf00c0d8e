package com.daltedex.coins.common;

import com.daltedex.base.ActsEnter;
import com.daltedex.coins.presenter.CoinsInfoManager;
import com.tool.matrix_magicring.PreferenceNames;

/**
 * Whether the coins system is on for this app (a switch the app's settings may turn off) and whether this user
 * has activated it with the server.
 */
public class CoinEffectiveManager {

    public static boolean isCoinSystemEnable() {
        return ActsEnter.getBooleanParam(PreferenceNames.get(""), true);
    }

    public static boolean isCoinSystemActivate() {
        return CoinsInfoManager.getInstance().isActivated();
    }
}

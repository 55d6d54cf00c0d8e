/*
 * A process-wide singleton that keeps the last user info both in memory and as Gson JSON in a
 * private SharedPreferences file, with an activated flag in the same file. getUserInfo fills the
 * memory copy lazily from prefs, and syncUserInfo replaces both copies at once, so through these
 * methods they stay equal.
 */
package com.daltedex.coins.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.daltedex.coins.model.bean.CoinsUserInfo;
import com.daltedex.library.app.AppMaster;
import com.google.gson.Gson;

/**
 * The user's coins info as the server last gave it, saved so the coins tab can show it before (or without)
 * the next answer, and whether the user has activated the coins system.
 */
public class CoinsInfoManager {
    private static final CoinsInfoManager INSTANCE = new CoinsInfoManager();
    static final String PREF_NAME = "coins_user_info";
    static final String KEY_USER_INFO = "user_info";
    static final String KEY_ACTIVATED = "activated";

    private CoinsUserInfo mUserInfo;

    private CoinsInfoManager() {
    }

    public static CoinsInfoManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppMaster.getInstance().getMainAppContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public synchronized CoinsUserInfo getUserInfo() {
        // Prefs are read only while the memory copy is empty; a missing or unparsable value leaves
        // null, and prefs are read again on the next call.
        if (mUserInfo == null) {
            String json = prefs().getString(KEY_USER_INFO, null);
            if (json != null) {
                try {
                    mUserInfo = new Gson().fromJson(json, CoinsUserInfo.class);
                } catch (RuntimeException e) {
                    mUserInfo = null;
                }
            }
        }
        return mUserInfo;
    }

    public synchronized void syncUserInfo(CoinsUserInfo userInfo) {
        mUserInfo = userInfo;
        // A null info removes the saved JSON, so a later getUserInfo returns null rather than an
        // older answer.
        if (userInfo == null) {
            prefs().edit().remove(KEY_USER_INFO).apply();
        } else {
            prefs().edit().putString(KEY_USER_INFO, new Gson().toJson(userInfo)).apply();
        }
    }

    public boolean isActivated() {
        return prefs().getBoolean(KEY_ACTIVATED, false);
    }

    public void setActivated() {
        prefs().edit().putBoolean(KEY_ACTIVATED, true).apply();
    }
}

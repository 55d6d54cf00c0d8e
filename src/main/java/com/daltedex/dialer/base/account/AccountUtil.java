package com.daltedex.dialer.base.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.daltedex.library.app.AppMaster;

/**
 * The signed-in user: the auth token the server calls carry, saved in the account preferences.
 * (part-data's copy of the members it calls; coins holds the full class.)
 */
public class AccountUtil {
    static final String PREF_ACCOUNT = "account";
    static final String KEY_AUTH_TOKEN = "auth_token";

    private static SharedPreferences prefs() {
        return AppMaster.getInstance().getMainAppContext().getSharedPreferences(PREF_ACCOUNT, Context.MODE_PRIVATE);
    }

    public static String getAuthToken() {
        return prefs().getString(KEY_AUTH_TOKEN, "");
    }

    public static boolean isLogged() {
        return !TextUtils.isEmpty(getAuthToken());
    }
}

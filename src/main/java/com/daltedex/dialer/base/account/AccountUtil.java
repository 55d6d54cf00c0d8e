package com.daltedex.dialer.base.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.daltedex.base.tplog.TLog;
import com.daltedex.library.app.AppMaster;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The signed-in user: the auth token the server calls carry, saved in the account preferences, and the
 * listeners told when it changes. No sign-in service is in the app: login() leaves the user as it is.
 */
public class AccountUtil {
    static final String PREF_ACCOUNT = "account";
    static final String KEY_AUTH_TOKEN = "auth_token";
    private static final String WEIXIN_PACKAGE = "com.tencent.mm";

    private static final List<IAccountListener> sListeners = new CopyOnWriteArrayList<>();

    private static SharedPreferences prefs() {
        return AppMaster.getInstance().getMainAppContext().getSharedPreferences(PREF_ACCOUNT, Context.MODE_PRIVATE);
    }

    public static String getAuthToken() {
        return prefs().getString(KEY_AUTH_TOKEN, "");
    }

    public static boolean isLogged() {
        return !TextUtils.isEmpty(getAuthToken());
    }

    public static void login(Context context, String loginFrom) {
        TLog.w(AccountUtil.class, "login from %s: no sign-in service", loginFrom);
    }

    public static boolean isWeixinInstalled() {
        try {
            AppMaster.getInstance().getMainAppContext().getPackageManager().getPackageInfo(WEIXIN_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void registerListener(IAccountListener listener) {
        if (listener != null && !sListeners.contains(listener)) {
            sListeners.add(listener);
        }
    }

    public static void unregisterListener(IAccountListener listener) {
        sListeners.remove(listener);
    }
}

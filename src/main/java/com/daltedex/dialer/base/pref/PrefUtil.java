/*
 * Each call fetches the dialer_pref preferences from the app's main context. Writes use apply, so
 * the value can be read at once while the disk write happens later, and each setter commits one
 * key per edit.
 */
package com.daltedex.dialer.base.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.daltedex.library.app.AppMaster;

/**
 * The app's key-value settings, kept in one SharedPreferences file. A value read as another type than it was
 * saved with reads as the default.
 */
public class PrefUtil {
    private static final String PREF_NAME = "dialer_pref";

    private static SharedPreferences prefs() {
        return AppMaster.getInstance().getMainAppContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean containsKey(String key) {
        return prefs().contains(key);
    }

    public static void deleteKey(String key) {
        prefs().edit().remove(key).apply();
    }

    public static void setKey(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void setKey(String key, int value) {
        // Int and long are separate types here: setKey("n", 5L) stores a long, and getKeyInt("n",
        // 0) then answers 0.
        prefs().edit().putInt(key, value).apply();
    }

    public static void setKey(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void setKey(String key, float value) {
        prefs().edit().putFloat(key, value).apply();
    }

    public static void setKey(String key, String value) {
        // A null value removes the key, as the SharedPreferences editor does for putString.
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getKeyBoolean(String key, boolean defValue) {
        try {
            // An absent key also gives defValue; only a stored value of another type throws
            // ClassCastException.
            return prefs().getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static int getKeyInt(String key, int defValue) {
        try {
            return prefs().getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static long getKeyLong(String key, long defValue) {
        try {
            return prefs().getLong(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static String getKeyString(String key, String defValue) {
        try {
            // A key saved with setKey(key, 3) is an int, so reading it here answers defValue, not
            // "3".
            return prefs().getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }
}

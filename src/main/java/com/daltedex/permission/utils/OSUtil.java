/*
 * Compares Build.MANUFACTURER with fixed maker names, ignoring case; isHuawei accepts either of
 * two names.
 */
package com.daltedex.permission.utils;

import android.os.Build;

/**
 * Which maker's system the phone runs.
 */
public class OSUtil {

    public static boolean isHuawei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}

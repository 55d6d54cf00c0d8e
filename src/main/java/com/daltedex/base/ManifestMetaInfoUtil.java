/*
 * Reads values from the application's manifest meta-data through PackageManager. The string
 * getters pass the raw value through String.valueOf, so an absent key comes back as the text
 * "null" rather than a null reference. getTuPrefix casts to int instead.
 */
package com.daltedex.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.tool.matrix_magicring.PreferenceNames;

public class ManifestMetaInfoUtil {
    public static String getUpdatePackageName(Context context) {
        return String.valueOf(getInfoFromManifest(context, PreferenceNames.get("")));
    }

    public static String getBuglyVersion(Context context) {
        return String.valueOf(getInfoFromManifest(context, PreferenceNames.get("")));
    }

    public static String getStatUsageType(Context context) {
        return String.valueOf(getInfoFromManifest(context, PreferenceNames.get("")));
    }

    public static String getStatPath(Context context) {
        return String.valueOf(getInfoFromManifest(context, PreferenceNames.get("")));
    }

    public static String getAdGateVersion(Context context) {
        return String.valueOf(getInfoFromManifest(context, PreferenceNames.get("")));
    }

    public static String getAdGateAppName(Context context) {
        return String.valueOf(getInfoFromManifest(context, PreferenceNames.get("")));
    }

    public static String getEdenActiveCode(Context context) {
        return String.valueOf(getInfoFromManifest(context, PreferenceNames.get("")));
    }

    private static Object getInfoFromManifest(Context context, String key) {
        try {
            // GET_META_DATA is required for metaData to be filled in. Looking up the app's own
            // package name is expected to succeed; if it throws NameNotFoundException, the error
            // is printed and null is returned.
            ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return app.metaData.get(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int getTuPrefix(Context context) {
        // The cast unboxes an Integer, so the entry must be declared as an integer meta-data
        // value. A missing key gives null, which throws when unboxed.
        return (int) getInfoFromManifest(context, PreferenceNames.get(""));
    }
}

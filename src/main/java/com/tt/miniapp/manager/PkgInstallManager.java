package com.tt.miniapp.manager;

import android.content.Context;

import java.io.File;

/**
 * Records the installed package of each mini-app (its file path) in the app's preferences.
 */
public final class PkgInstallManager {
    private static final String PREFS = "tt_miniapp_pkg_install";

    private PkgInstallManager() {
    }

    public static void onPkgInstalled(Context context, String appId, File pkgFile) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(String.valueOf(appId), pkgFile.getAbsolutePath()).apply();
    }

}

package com.daltedex.permission.utils.callershow;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.daltedex.library.app.AppMaster;

/**
 * The permissions the caller show needs: drawing over other apps (which also lets it show from the background).
 */
public class CallerShowUtils {

    public static boolean checkBackShowPermission() {
        return canDrawOverlays(AppMaster.getInstance().getMainAppContext());
    }

    public static boolean allPermissionAllow(Context context) {
        return canDrawOverlays(context);
    }

    private static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context);
    }
}

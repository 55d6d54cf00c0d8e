package com.daltedex.permission;

import android.content.Context;
import android.content.Intent;
import android.telecom.TelecomManager;

import com.daltedex.library.app.AppMaster;

/**
 * The permission guide's steps. setDefaultPhoneApp asks the system to make this app the default phone app.
 */
public class IPermissionGuideStrategy {

    public static void setDefaultPhoneApp(boolean set) {
        if (!set) {
            return;
        }
        Context context = AppMaster.getInstance().getMainAppContext();
        Intent intent = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER);
        intent.putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }
}

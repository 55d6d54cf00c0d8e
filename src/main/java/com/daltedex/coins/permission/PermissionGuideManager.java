/*
 * Static helpers that decide which guide step is still needed, read each step's award through
 * ActsEnter, mark steps done in PrefUtil, claim an award through DataRequstHelper.finishTask and
 * open system settings pages. A step counts as needed only while its permission is off and its
 * pref flag is false. Once a set...Success call stores the flag, the step stays done even if the
 * permission is later turned off. finishTask logs its result through recordEvent under the same
 * path the dialog uses, with the step number, so clicks and awards can be matched per step.
 */
package com.daltedex.coins.permission;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telecom.TelecomManager;

import com.daltedex.base.ActsEnter;
import com.daltedex.coins.common.CoinsStatRecorder;
import com.daltedex.coins.model.DataRequstHelper;
import com.daltedex.coins.model.bean.FinishTaskReqBean;
import com.daltedex.coins.model.bean.FinishTaskResBean;
import com.daltedex.coins.tasks.ICoinTaskManager;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.library.app.AppMaster;

import java.util.HashMap;
import java.util.Map;

/**
 * The permission guide of the coins tab, in two steps with a coins award each: 1, show over other apps
 * (the "toast" and background-show permission); 2, be the default phone app (system dialing). A step is
 * needed while its permission is not open and its award not taken.
 */
public class PermissionGuideManager {
    static final String KEY_TOAST_OPEN = "permission_guide_toast_open";
    static final String KEY_BACK_OPEN = "permission_guide_back_open";
    static final String KEY_DEFAULT_PHONE_APP = "permission_guide_default_phone_app";
    static final int DEFAULT_TOAST_AWARD = 300;
    static final int DEFAULT_SYSTEM_DIALING_AWARD = 300;

    public static boolean isToastPermissionOpen(Context context) {
        // Below API 23 drawing over other apps needs no runtime grant, so the step counts as open
        // there; from 23 on, Settings.canDrawOverlays decides.
        return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context);
    }

    public static boolean isNeedOpenToastPermission(Context context) {
        // A null context means not needed, so a caller without a context never gets the overlay
        // step.
        return context != null && !isToastPermissionOpen(context) && !PrefUtil.getKeyBoolean(KEY_TOAST_OPEN, false);
    }

    public static boolean isSystemDailingPermissionOpen() {
        Context context = AppMaster.getInstance().getMainAppContext();
        TelecomManager telecom = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        // Open only when this app's package is the system's default dialer; a missing
        // TelecomManager counts as not open.
        return telecom != null && context.getPackageName().equals(telecom.getDefaultDialerPackage());
    }

    public static boolean isNeedOpenSystenDailing() {
        return !isSystemDailingPermissionOpen() && !PrefUtil.getKeyBoolean(KEY_DEFAULT_PHONE_APP, false);
    }

    public static int getToastAward() {
        // DEFAULT_TOAST_AWARD (300) is the default value handed to ActsEnter.getIntParam.
        return ActsEnter.getIntParam("permission_guide_toast_award", DEFAULT_TOAST_AWARD);
    }

    public static int getSystemDailingAward() {
        return ActsEnter.getIntParam("permission_guide_system_dialing_award", DEFAULT_SYSTEM_DIALING_AWARD);
    }

    public static void setToastOpenSuccess() {
        PrefUtil.setKey(KEY_TOAST_OPEN, true);
    }

    public static void setBackOpenSuccess() {
        PrefUtil.setKey(KEY_BACK_OPEN, true);
    }

    public static void setDefaultPhoneAppSuccess() {
        PrefUtil.setKey(KEY_DEFAULT_PHONE_APP, true);
    }

    /** Takes the award of a step (1 or 2) from the server. */
    public static void finishTask(int step) {
        // Step 1 claims the overlay award and any other value claims the dialing award, e.g.
        // finishTask(2) sends getSystemDailingAward().
        DataRequstHelper.finishTask(new FinishTaskReqBean(0, step == 1 ? getToastAward() : getSystemDailingAward(),
                ICoinTaskManager.PERMISSION_ALLOW), new DataRequstHelper.IResponse<FinishTaskResBean>() {
            @Override
            public void onSuccess(FinishTaskResBean response) {
                // On success, value carries the coins the server granted.
                recordEvent("path_permission_guide", "award_success", step, response.getCoin_num());
            }

            @Override
            public void onFail(int errorType, int errorCode) {
                // On failure, value carries the error code instead of coins, so both events have
                // the same step and value keys.
                recordEvent("path_permission_guide", "award_failed", step, errorCode);
            }
        });
    }

    public static void recordEvent(String path, String key, int step, int value) {
        Map<String, Object> map = new HashMap<>();
        map.put("step", step);
        map.put("value", value);
        CoinsStatRecorder.recordEvent(path, key, map);
    }

    private static void openSettings(Context context, Intent intent) {
        // The context may not be an activity, and starting an activity from a non-activity context
        // without FLAG_ACTIVITY_NEW_TASK throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no activity handles the intent, the app's own details page opens instead; a
            // failure of this second start is not caught and reaches the caller.
            context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** Huawei: the system's "draw over other apps" page of this app. */
    public static void actionHuaweiToastPermission(Context context) {
        openSettings(context, new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName())));
    }

    /** Vivo: its permission manager for this app, else the app's settings. */
    public static void actionVivoToastPermission(Context context) {
        Intent intent = new Intent("permission.intent.action.softPermissionDetail");
        // The package name goes under the extra key packagename.
        intent.putExtra("packagename", context.getPackageName());
        openSettings(context, intent);
    }
}

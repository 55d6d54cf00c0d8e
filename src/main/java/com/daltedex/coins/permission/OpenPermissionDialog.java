/*
 * Sends the user to a settings page for the first guide step still needed, then, when its owner
 * calls onActivityResume, records and pays for each step it finds granted. The confirm click sets
 * mWaitingSettings and onActivityResume consumes it, so a resume that follows no confirm click
 * does nothing. Nothing in the dialog calls onActivityResume itself; its owner has to call it
 * after returning from settings. mToastAwarded and mDialingAwarded keep each step from being paid
 * twice by one dialog, and mOpened records that at least one was paid, for needHundredAward.
 */
package com.daltedex.coins.permission;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.daltedex.dialer.base.ui.BaseDialog;
import com.daltedex.lottery.R;

/**
 * Asks the user to open the permissions of the guide's steps, with their coins award. Back from the settings
 * (onActivityResume), each step found open is marked done and its award taken; the dialog then closes.
 */
public class OpenPermissionDialog extends BaseDialog {
    private final Activity mActivity;
    private final String mFrom;
    /**
     * Set when any step is paid through this dialog and never cleared.
     */
    private boolean mOpened = false;
    private boolean mWaitingSettings = false;
    private boolean mToastAwarded = false;
    private boolean mDialingAwarded = false;

    public OpenPermissionDialog(Activity activity, String from) {
        super(activity);
        mActivity = activity;
        mFrom = from;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_open_permission);
        // The text shows the sum of both steps' awards, e.g. 300 + 300 = 600 with the defaults,
        // whether or not one step is already done.
        int award = PermissionGuideManager.getToastAward() + PermissionGuideManager.getSystemDailingAward();
        ((TextView) findViewById(R.id.tv_desc)).setText(getContext().getString(R.string.coins_permission_award, award));
        findViewById(R.id.img_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            PermissionGuideManager.recordEvent("path_permission_guide", "open_click_" + mFrom, 1, 0);
            // Set before settings open, so the next onActivityResume checks the permissions.
            mWaitingSettings = true;
            // Only one step is opened per click: the overlay page first, and the default phone app
            // request only once the overlay step is no longer needed.
            if (PermissionGuideManager.isNeedOpenToastPermission(mActivity)) {
                PermissionGuideManager.actionHuaweiToastPermission(mActivity);
            } else if (PermissionGuideManager.isNeedOpenSystenDailing()) {
                com.daltedex.permission.IPermissionGuideStrategy.setDefaultPhoneApp(true);
            }
        });
    }

    public void onActivityResume() {
        if (!mWaitingSettings) {
            return;
        }
        // Cleared first, so a later resume without a new confirm click returns at once.
        mWaitingSettings = false;
        // The flag stops a second finishTask for the same step when both steps are checked again
        // on a later resume.
        if (!mToastAwarded && PermissionGuideManager.isToastPermissionOpen(mActivity)) {
            mToastAwarded = true;
            PermissionGuideManager.setToastOpenSuccess();
            PermissionGuideManager.finishTask(1);
            mOpened = true;
        }
        if (!mDialingAwarded && PermissionGuideManager.isSystemDailingPermissionOpen()) {
            mDialingAwarded = true;
            PermissionGuideManager.setDefaultPhoneAppSuccess();
            PermissionGuideManager.finishTask(2);
            mOpened = true;
        }
        // Closes only when neither step is needed any more, each being granted or marked done in
        // prefs; otherwise the dialog stays up for the remaining step.
        if (!PermissionGuideManager.isNeedOpenToastPermission(mActivity) && !PermissionGuideManager.isNeedOpenSystenDailing()) {
            dismiss();
        }
    }

    /** Whether a permission was opened through this dialog (the hundred envelope then gives its award). */
    public boolean needHundredAward() {
        return mOpened;
    }
}

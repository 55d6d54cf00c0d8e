/*
 * Invites the user to the lucky wheel. showDialog builds the dialog only for a live activity and
 * attaches the caller's dismiss listener. The go button opens the wheel screen and then dismisses,
 * while close only dismisses, so the listener runs after either choice.
 */
package com.daltedex.coins.games.wheel;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.daltedex.dialer.base.ContextUtil;
import com.daltedex.dialer.base.ui.BaseDialog;
import com.daltedex.lottery.R;
import com.tool.matrix_magicring.PreferenceNames;

/**
 * Invites the user to the lucky wheel when leaving a screen: go opens {@link LuckPanActivity}, close just closes.
 */
public class WheelEnterDialog extends BaseDialog {
    private final Activity mActivity;

    /**
     * Private, so every instance goes through showDialog's liveness check.
     */
    private WheelEnterDialog(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    public static void showDialog(Activity activity, DialogInterface.OnDismissListener dismissListener) {
        // Nothing is shown unless ContextUtil reports the activity alive; in that case the dismiss
        // listener is never called.
        if (!ContextUtil.activityIsAlive(activity)) {
            return;
        }
        WheelEnterDialog dialog = new WheelEnterDialog(activity);
        // The listener is attached before show, so it hears whichever button closes the dialog.
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wheel_enter);
        // A touch outside the dialog does not close it, leaving go and close as the on-screen ways
        // out.
        setCanceledOnTouchOutside(false);
        findViewById(R.id.wheel_enter_go).setOnClickListener(v -> {
            // The wheel screen is started before dismiss, so the dismiss listener runs after the
            // start is requested.
            LuckPanActivity.start(mActivity, PreferenceNames.decode(""));
            dismiss();
        });
        findViewById(R.id.wheel_enter_close).setOnClickListener(v -> dismiss());
    }
}

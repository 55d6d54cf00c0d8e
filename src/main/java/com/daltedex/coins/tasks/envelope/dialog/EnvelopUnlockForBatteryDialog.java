/*
 * Invitation dialog to the hundred envelope page: tapping the background or the animation starts
 * HundredEnveplopActivity and closes the dialog, while the close icon only closes it.
 */
package com.daltedex.coins.tasks.envelope.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.daltedex.coins.tasks.envelope.HundredEnveplopActivity;
import com.daltedex.dialer.base.ui.BaseDialog;
import com.daltedex.lottery.R;

/**
 * Shown when leaving the battery or a withdraw result screen: invites to the hundred envelope. Open goes there,
 * close just closes.
 */
public class EnvelopUnlockForBatteryDialog extends BaseDialog {
    private final Activity mActivity;

    public EnvelopUnlockForBatteryDialog(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_unlock100);
        // Taps outside the content do not close the dialog.
        setCanceledOnTouchOutside(false);
        View.OnClickListener open = v -> {
            HundredEnveplopActivity.start(mActivity);
            dismiss();
        };
        findViewById(R.id.dialog_bg).setOnClickListener(open);
        findViewById(R.id.lottie_open).setOnClickListener(open);
        findViewById(R.id.img_close).setOnClickListener(v -> dismiss());
        // The dialog_unlock100 layout is shared with the guide dialog and has a watch-video text,
        // which this dialog hides.
        findViewById(R.id.tv_watch_video).setVisibility(View.GONE);
    }
}

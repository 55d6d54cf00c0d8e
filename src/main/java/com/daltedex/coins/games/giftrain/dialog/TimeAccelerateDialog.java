/*
 * Shows a dialog offering to start the red envelope rain early in exchange for watching a video.
 * Confirming closes the dialog and requests a video ad, whose outcome goes to the retry listener.
 * Closing only dismisses the dialog. The listener must be set before the user confirms; if it is
 * unset, confirming just closes the dialog and requests no ad.
 */
package com.daltedex.coins.games.giftrain.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.daltedex.base.ad.TuUtil;
import com.daltedex.base.ad.videoad.VideoAdAdapter;
import com.daltedex.base.ad.videoad.VideoRequestCallback;
import com.daltedex.dialer.base.ui.BaseDialog;
import com.daltedex.lottery.R;

/**
 * Offers to start the red envelope rain now for a video: the video's reward goes to the retry listener.
 */
public class TimeAccelerateDialog extends BaseDialog {
    /**
     * Kept separately because the ad request needs an Activity, and it is made after the dialog
     * has already been dismissed.
     */
    private final Activity mActivity;
    private VideoRequestCallback mRetrylistener;
    private VideoAdAdapter mVideoAdAdapter;

    public TimeAccelerateDialog(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    /**
     * Call this before the dialog is shown; it is read only when confirm is tapped.
     */
    public void setmRetrylistener(VideoRequestCallback retrylistener) {
        mRetrylistener = retrylistener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the open-permission layout, replacing its description and button text with the
        // rain-acceleration wording.
        setContentView(R.layout.dialog_open_permission);
        ((TextView) findViewById(R.id.tv_desc)).setText(R.string.coins_game_gift_rain_accelerate);
        TextView confirm = findViewById(R.id.tv_confirm);
        confirm.setText(R.string.coins_double_reward);
        findViewById(R.id.img_close).setOnClickListener(v -> dismiss());
        confirm.setOnClickListener(v -> {
            // The dialog is dismissed first, so the video plays with no dialog left on screen.
            dismiss();
            if (mRetrylistener != null) {
                // The adapter is held in a field, so it stays referenced after dismissal while the
                // ad loads; its ad slot is the watch-video task's slot for this activity.
                mVideoAdAdapter = new VideoAdAdapter(mActivity, TuUtil.getWatchVideoTaskTu(mActivity), mRetrylistener);
                mVideoAdAdapter.requestAd();
            }
        });
    }
}

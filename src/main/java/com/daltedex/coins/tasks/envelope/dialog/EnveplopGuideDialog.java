package com.daltedex.coins.tasks.envelope.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.daltedex.base.usage.LotteryStatRecorder;
import com.daltedex.coins.tasks.envelope.HundredEnveplopActivity;
import com.daltedex.dialer.base.ui.BaseDialog;
import com.daltedex.lottery.R;
import com.tool.matrix_magicring.PreferenceNames;

/**
 * The hundred envelope guide for a user who has signed in: open goes to the envelope page, close closes. {@code key}
 * names the guide that showed it (after a video or on a tab switch) for the usage record.
 */
public class EnveplopGuideDialog extends BaseDialog {
    private final Activity mActivity;
    private final String mKey;

    public EnveplopGuideDialog(Activity activity, String key) {
        super(activity);
        mActivity = activity;
        mKey = key;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_unlock100);
        setCanceledOnTouchOutside(false);
        View.OnClickListener open = v -> {
            LotteryStatRecorder.recordEvent(PreferenceNames.decode(""), mKey);
            HundredEnveplopActivity.startAfterIncentive(mActivity);
            dismiss();
        };
        findViewById(R.id.dialog_bg).setOnClickListener(open);
        findViewById(R.id.lottie_open).setOnClickListener(open);
        findViewById(R.id.img_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_watch_video).setVisibility(View.GONE);
    }
}

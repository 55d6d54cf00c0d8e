/*
 * Dialog for unlocking the hundred envelope. onCreate lists the winners, wires the close and watch
 * buttons, then calls bind to apply the stored progress and button state to the views. Each setter
 * stores its value and calls bind, so setters may run before or after showing. The watch button
 * tells the request listener, makes one VideoAdAdapter on first use and asks it for an ad. dismiss
 * destroys that adapter.
 */
package com.daltedex.coins.tasks.envelope.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.daltedex.base.ad.TuUtil;
import com.daltedex.base.ad.videoad.VideoAdAdapter;
import com.daltedex.base.ad.videoad.VideoRequestCallback;
import com.daltedex.base.ad.views.VideoLoadingDialog;
import com.daltedex.coins.model.bean.UnLockEnvelopeNotiResponse;
import com.daltedex.coins.model.bean.UnLockEnvelopeResponse;
import com.daltedex.coins.util.NumberUtil;
import com.daltedex.dialer.base.ui.BaseDialog;
import com.daltedex.lottery.R;

import java.util.List;

/**
 * The unlock progress of the hundred envelope, the latest winners and a button that watches a video to unlock more.
 * The button is off once the video task is used up ({@link #setAdAble}) or over today's limit ({@link #setOverLimit}).
 */
public class EnveplopProgressDialog extends BaseDialog {

    public interface VideoAdReqeust {
        void onAdReqeust();
    }

    private final Activity mActivity;
    private final List<UnLockEnvelopeNotiResponse.NotiInfo> mNotiInfos;
    private VideoRequestCallback mCallback;
    private VideoAdReqeust mAdRequest;
    private VideoAdAdapter mAdAdapter;
    private TextView mProgressTv;
    private TextView mWatchTv;
    private UnLockEnvelopeResponse mResponse;
    /**
     * The watch button is enabled only while this is true and mOverLimit is false; the dialog
     * starts ad-able and not over the limit.
     */
    private boolean mAdAble = true;
    private boolean mOverLimit;

    public EnveplopProgressDialog(Activity activity, List<UnLockEnvelopeNotiResponse.NotiInfo> notiInfos) {
        super(activity);
        mActivity = activity;
        mNotiInfos = notiInfos;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_enveplop_progress);
        mProgressTv = findViewById(R.id.enveplop_progress_rate);
        mWatchTv = findViewById(R.id.enveplop_progress_watch);
        TextView winnersTv = findViewById(R.id.enveplop_progress_winners);
        StringBuilder winners = new StringBuilder();
        if (mNotiInfos != null) {
            for (UnLockEnvelopeNotiResponse.NotiInfo info : mNotiInfos) {
                // Each winner becomes one line of nick name, space and notice. The final trim
                // drops the last newline, and a null list gives empty text.
                winners.append(info.nick_name).append(' ').append(info.noti).append('\n');
            }
        }
        winnersTv.setText(winners.toString().trim());
        findViewById(R.id.enveplop_progress_close).setOnClickListener(v -> dismiss());
        mWatchTv.setOnClickListener(v -> watchVideo());
        bind();
    }

    private void watchVideo() {
        if (mAdRequest != null) {
            mAdRequest.onAdReqeust();
        }
        if (mAdAdapter == null) {
            // The adapter is made only once, so it keeps the callback that was set before the
            // first click; a later setCallback does not reach it.
            mAdAdapter = new VideoAdAdapter(mActivity, TuUtil.getWatchVideoEnveplopTaskTu(mActivity), mCallback);
            mAdAdapter.setLoadingDialog(new VideoLoadingDialog(mActivity, true));
        }
        mAdAdapter.requestAd();
    }

    private void bind() {
        // The views exist only after onCreate. Until then the setters just store their state, and
        // onCreate's bind applies it.
        if (mProgressTv == null) {
            return;
        }
        // A null response leaves the text as it is. The rate is shown to two decimals, rounded
        // half up with trailing zeros dropped, e.g. 0.456 becomes 0.46 and 0.5 stays 0.5.
        if (mResponse != null) {
            mProgressTv.setText(mActivity.getString(R.string.enveplop_progress_rate,
                    NumberUtil.getRoundingNumWithOutDown(mResponse.unfreeze_process_rate)));
        }
        mWatchTv.setEnabled(mAdAble && !mOverLimit);
        // Over the limit, the button also shows the over-limit text instead of the watch text.
        mWatchTv.setText(mOverLimit ? R.string.enveplop_progress_over_limit : R.string.enveplop_progress_watch);
    }

    public void setProgress(UnLockEnvelopeResponse response) {
        mResponse = response;
        bind();
    }

    public void setCallback(VideoRequestCallback callback) {
        mCallback = callback;
    }

    public void setAdRequestCallback(VideoAdReqeust adRequest) {
        mAdRequest = adRequest;
    }

    public void setAdAble(boolean adAble) {
        mAdAble = adAble;
        bind();
    }

    public void setOverLimit() {
        // One-way: nothing here clears the over-limit state.
        mOverLimit = true;
        bind();
    }

    @Override
    public void dismiss() {
        if (mAdAdapter != null) {
            mAdAdapter.destroy();
        }
        super.dismiss();
    }
}

/*
 * Shows a non-cancelable dialog that offers to unlock the hundred-envelope screen. It has three
 * modes, chosen by whether a CoinLeaveGuideSource is given and whether CoinsEntry.isAdPlanTypeV2()
 * is on. Tapping the open view plays its Lottie animation and then runs btnAction. btnAction
 * either requests a rewarded video through the VideoAdAdapter built in onCreate and opens
 * HundredEnveplopActivity on reward, or opens it at once. The shared Handler delays the close
 * button's appearance, and paths that leave the dialog clear it. dismiss and show both check that
 * the activity is alive first.
 */
package com.daltedex.coins.tasks.envelope.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.daltedex.base.ad.IAdStateChange;
import com.daltedex.base.ad.TuUtil;
import com.daltedex.base.ad.videoad.VideoAdAdapter;
import com.daltedex.base.ad.videoad.VideoRequestCallback;
import com.daltedex.base.ad.views.VideoLoadingDialog;
import com.daltedex.base.usage.LotteryStatRecorder;
import com.daltedex.base.utils.ContextUtil;
import com.daltedex.coins.CoinsEntry;
import com.daltedex.coins.common.CoinLeaveGuideSource;
import com.daltedex.coins.tasks.envelope.EnveplopGuideManager;
import com.daltedex.coins.tasks.envelope.HundredEnveplopActivity;
import com.daltedex.dialer.base.baseutil.net.NetworkUtil;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.lottery.R;
import com.tool.matrix_magicring.PreferenceNames;

import java.util.HashMap;
import java.util.Map;

public class EnvelopUnlockDialog extends Dialog {
    private Activity mContext;
    private ImageView mLottieOpen;
    private ImageView mLottieOpenNew;
    private View mDialogBg;
    private View mClickToClose;
    /**
     * When false, closing the dialog still opens the envelope screen through startAfterIncentive;
     * when true, the close button only dismisses.
     */
    private boolean mNeedClose = false;
    private VideoAdAdapter videoAdAdapter;
    /**
     * Bound to the thread that builds the dialog; it holds the delayed close-button reveal, which
     * removeCallbacksAndMessages(null) cancels.
     */
    private Handler mHandler = new Handler();
    /**
     * Null means no leave guide; a non-null source picks the guide's stat events and forces the ad
     * path in btnAction.
     */
    private CoinLeaveGuideSource mCoinLeaveGuideSource;

    /**
     * Passes no guide source, so the mode depends only on the V2 ad plan flag.
     */
    public EnvelopUnlockDialog(@NonNull Activity context, boolean needClose) {
        this(context, needClose, null);
    }

    public EnvelopUnlockDialog(@NonNull Activity context, boolean needClose, CoinLeaveGuideSource guideSource) {
        super(context);
        mContext = context;
        mNeedClose = needClose;
        this.mCoinLeaveGuideSource = guideSource;
    }

    /**
     * Logs a click event split three ways, as in show: the guide's usageName when a source is
     * present, a fixed event in V2, and otherwise one event for the lottie view and another for
     * any other view.
     */
    private View.OnClickListener clickOpen = v -> {
        if (mCoinLeaveGuideSource != null) {
            LotteryStatRecorder.recordEvent(PreferenceNames.get(""), PreferenceNames.get(""), new Pair<>(PreferenceNames.get(""), mCoinLeaveGuideSource.usageName()));
        } else if (CoinsEntry.isAdPlanTypeV2()) {
            Map<String, Object> map = new HashMap<>();
            map.put(PreferenceNames.get(""), PreferenceNames.get(""));
            LotteryStatRecorder.recordEvent(PreferenceNames.get(""), PreferenceNames.get(""), map);
        } else {
            LotteryStatRecorder.recordEvent(PreferenceNames.get(""), v == mLottieOpen
                    ? PreferenceNames.get("") : PreferenceNames.get(""));
        }

        // Offline, the user is sent straight to the envelope screen, and the pending close-button
        // reveal is dropped before dismissing.
        if (!NetworkUtil.isNetworkAvailable()) {
            mHandler.removeCallbacksAndMessages(null);
            ToastUtil.showMessage(mContext, PreferenceNames.get(""));
            HundredEnveplopActivity.startAfterIncentive(mContext);
            dismiss();
        } else {
            ((LottieAnimationView) mLottieOpen).addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    btnAction();
                }
            });
            ((LottieAnimationView) mLottieOpen).playAnimation();
        }
    };

    /**
     * Decides whether the unlock needs a watched ad. An ad is requested when the guide video flag
     * is on or a guide source exists, or else when the V2 plan is off; only V2 without either of
     * those opens the screen directly. In the ad cases the screen opens only from doReward, and if
     * videoAdAdapter is null nothing happens.
     */
    final void btnAction() {
        if (EnveplopGuideManager.showGuideVideoEnable() || mCoinLeaveGuideSource != null) {
            if (null != videoAdAdapter) {
                videoAdAdapter.requestAd(new IAdStateChange() {
                    @Override
                    public void doReward() {
                        // dismiss runs first and destroys the adapter; the screen is then started
                        // from the activity the dialog still holds.
                        dismiss();
                        HundredEnveplopActivity.startAfterIncentive(mContext);
                    }
                });
            }
        } else {
            // These paths cancel the close-button reveal, while the guide branch above leaves it
            // running.
            mHandler.removeCallbacksAndMessages(null);
            if (CoinsEntry.isAdPlanTypeV2()) {
                HundredEnveplopActivity.startAfterIncentive(mContext);
                dismiss();
            } else {
                if (null != videoAdAdapter) {
                    videoAdAdapter.requestAd(new IAdStateChange() {
                        @Override
                        public void doReward() {
                            dismiss();
                            HundredEnveplopActivity.startAfterIncentive(mContext);
                        }
                    });
                }
            }
        }
    }

    private void initVideoAd() {
        // Built once in onCreate with the unlock incentive ad slot; the loading dialog covers the
        // wait while the ad loads.
        videoAdAdapter = new VideoAdAdapter(mContext, TuUtil.getUnlock100IncentiveAd(mContext), new VideoRequestCallback() {
            @Override
            public void onReward() {
                super.onReward();
            }
        });
        videoAdAdapter.setLoadingDialog(new VideoLoadingDialog(mContext, true));
    }

    @Override
    public void dismiss() {
        // The adapter is released before the liveness check, so it is destroyed even when the
        // window is left alone.
        if (videoAdAdapter != null) {
            videoAdAdapter.destroy();
        }
        if (!ContextUtil.activityIsAlive(mContext)) {
            return;
        }
        // Dismissing can still throw while the window is detaching; the error is printed instead
        // of being rethrown.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_unlock100);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Moves the centered window 80 pixels upward.
        params.y = -80;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);

        mDialogBg = findViewById(R.id.dialog_bg);
        mClickToClose = findViewById(R.id.img_close);

        // In the V2 plan the whole background is a shortcut to btnAction, which skips the open
        // animation and the network check; the event is logged after the action starts.
        if (CoinsEntry.isAdPlanTypeV2()) {
            mDialogBg.setOnClickListener(v -> {
                btnAction();
                Map<String, Object> map = new HashMap<>();
                    map.put(PreferenceNames.get(""), PreferenceNames.get(""));
                LotteryStatRecorder.recordEvent(PreferenceNames.get(""), PreferenceNames.get(""), map);
            });
        }

        mLottieOpen = (ImageView) findViewById(R.id.lottie_open);
        mLottieOpen.setOnClickListener(clickOpen);

        //关闭按钮逻辑
        mClickToClose.setOnClickListener(v -> {
            if (!mNeedClose) {
                HundredEnveplopActivity.startAfterIncentive(mContext);
            }
            if (mCoinLeaveGuideSource != null) {
                LotteryStatRecorder.recordEvent(PreferenceNames.get(""), PreferenceNames.get(""), new Pair<>(PreferenceNames.get(""), mCoinLeaveGuideSource.usageName()));
            }
            dismiss();
        });
        // In V2 or guide mode the close button stays hidden for 3000 ms, so the offer is seen
        // first.
        if (CoinsEntry.isAdPlanTypeV2() || mCoinLeaveGuideSource != null) {
            mClickToClose.setVisibility(View.GONE);
            mHandler.postDelayed(() -> mClickToClose.setVisibility(View.VISIBLE), 3000);
        } else {
            mClickToClose.setVisibility(View.VISIBLE);
        }

        TextView tv = (TextView) findViewById(R.id.tv_watch_video);
        // The watch-video hint is hidden only in V2 without a guide source, the mode in which
        // btnAction can skip the ad.
        if (CoinsEntry.isAdPlanTypeV2() && mCoinLeaveGuideSource == null) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
        }

        // Created after the views are wired, inside onCreate, so the adapter exists once the
        // dialog is showing.
        initVideoAd();
    }

    @Override
    public void show() {
        // On a dead activity the call is skipped entirely, and no event is logged.
        if (!ContextUtil.activityIsAlive(mContext)) {
            return;
        }
        try {
            super.show();
            // The impression event is split the same way as the click event in clickOpen.
            if (mCoinLeaveGuideSource != null) {
                LotteryStatRecorder.recordEvent(PreferenceNames.get(""), PreferenceNames.get(""), new Pair<>(PreferenceNames.get(""), mCoinLeaveGuideSource.usageName()));
            } else if (CoinsEntry.isAdPlanTypeV2()) {
                Map<String, Object> map = new HashMap<>();
                map.put(PreferenceNames.get(""), PreferenceNames.get(""));
                LotteryStatRecorder.recordEvent(PreferenceNames.get(""), PreferenceNames.get(""), map);
            } else {
                LotteryStatRecorder.recordEvent(PreferenceNames.get(""), PreferenceNames.get(""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

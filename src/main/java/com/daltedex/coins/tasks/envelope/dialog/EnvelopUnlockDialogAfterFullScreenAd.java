/*
 * Shows the unlock dialog used after a full-screen ad, where every unlock goes through a rewarded
 * video. Both the background and the Lottie view run clickOpen, which plays the animation before
 * btnAction requests the ad and opens HundredEnveplopActivity in doReward. In the V2 ad plan, when
 * a preference flag is set (default true), a 3000 ms Handler post opens the screen on its own.
 * That post runs unless btnAction or the offline path clears it first.
 */
package com.daltedex.coins.tasks.envelope.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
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
import com.daltedex.coins.tasks.envelope.HundredEnveplopActivity;
import com.daltedex.dialer.base.baseutil.net.NetworkUtil;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.lottery.R;
import com.tool.matrix_magicring.PreferenceNames;

public class EnvelopUnlockDialogAfterFullScreenAd extends Dialog {
    private Activity mContext;
    private ImageView mLottieOpen;
    private View mDialogBg;
    private View mClickToClose;
    private VideoAdAdapter videoAdAdapter;
    private Handler mHandler = new Handler();
    /**
     * Defaults to true, so the close button only dismisses; setNeedClose(false) makes closing open
     * the envelope screen too.
     */
    private boolean mNeedClose = true;

    public EnvelopUnlockDialogAfterFullScreenAd(@NonNull Activity context) {
        super(context);
        mContext = context;
    }

    /**
     * Logs one fixed event whichever view was tapped.
     */
    private View.OnClickListener clickOpen = v -> {
        LotteryStatRecorder.recordEvent(PreferenceNames.get(""), PreferenceNames.get(""));
        // Offline there is no ad to watch, so the auto-redirect is cancelled and the screen opens
        // directly.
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
     * Clearing the handler first stops the 3000 ms auto-redirect from firing while the ad loads or
     * plays; nothing happens if the adapter is null.
     */
    final void btnAction() {
        mHandler.removeCallbacksAndMessages(null);
        if (null != videoAdAdapter) {
            videoAdAdapter.requestAd(new IAdStateChange() {
                @Override
                public void doReward() {
                    // dismiss destroys the adapter before the envelope screen starts.
                    dismiss();
                    HundredEnveplopActivity.startAfterIncentive(mContext);
                }
            });
        }
    }

    private void initVideoAd() {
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
        // window stays in place.
        if (videoAdAdapter != null) {
            videoAdAdapter.destroy();
        }
        if (!ContextUtil.activityIsAlive(mContext)) {
            return;
        }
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
        params.y = -80;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);

        mDialogBg = findViewById(R.id.dialog_bg);
        mClickToClose = findViewById(R.id.img_close);

        // The background runs the full clickOpen flow, including the animation and the network
        // check.
        mDialogBg.setOnClickListener(clickOpen);
        mLottieOpen = (ImageView) findViewById(R.id.lottie_open);
        mLottieOpen.setOnClickListener(clickOpen);


        //关闭按钮逻辑
        mClickToClose.setOnClickListener(v -> {
            LotteryStatRecorder.recordEvent(PreferenceNames.get(""), PreferenceNames.get(""));
            if (!mNeedClose) {
                HundredEnveplopActivity.startAfterIncentive(mContext);
            }
            dismiss();
        });
        // The close button is visible at once, with no delayed reveal.
        mClickToClose.setVisibility(View.VISIBLE);

        TextView tv = (TextView) findViewById(R.id.tv_watch_video);
        tv.setVisibility(View.VISIBLE);

        initVideoAd();

        // The preference is read with default true, so an unset key still turns the redirect on;
        // 3000 ms after onCreate the post opens the screen and dismisses.
        if (CoinsEntry.isAdPlanTypeV2() && PrefUtil.getKeyBoolean(PreferenceNames.get(""), true)) {
            mHandler.postDelayed(() -> {
                HundredEnveplopActivity.startAfterIncentive(mContext);
                dismiss();
            }, 3000);
        }

        // The impression is logged in onCreate rather than show, so it fires when the dialog first
        // builds its views.
        LotteryStatRecorder.recordEvent(PreferenceNames.get(""), PreferenceNames.get(""));
    }

    public void setNeedClose(boolean mNeedClose) {
        this.mNeedClose = mNeedClose;
    }

    @Override
    public void show() {
        // Here super.show is called with no try/catch around it.
        if (!ContextUtil.activityIsAlive(mContext)) {
            return;
        }
        super.show();
    }
}

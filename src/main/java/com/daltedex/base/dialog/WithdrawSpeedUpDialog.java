/*
 * Shows a withdrawal speed-up dialog with two second-based countdowns, a displayed time and an
 * actual time, and lets the user watch a rewarded video ad to speed up. The constructor inflates
 * the layout, binds views, prepares the ad adapter, then either starts a one-second ticker or
 * renders the times once. Each tick updates both counters on the main thread and redraws them
 * through updateUI. A granted reward records a speed-up and, based on the count and the remaining
 * times, may dismiss the dialog and hand off to the listener's goWithdraw or showCountdown.
 */
package com.daltedex.base.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cloud.autotrack.tracer.aspect.ClickTraceAspect;
import com.daltedex.base.WithdrawSpeedUpManager;
import com.daltedex.base.ad.IAdStateChange;
import com.daltedex.base.ad.TuUtil;
import com.daltedex.base.ad.videoad.VideoAdAdapter;
import com.daltedex.base.ad.videoad.VideoRequestCallback;
import com.daltedex.base.ad.views.VideoLoadingDialog;
import com.daltedex.base.utils.AnimateUtils;
import com.daltedex.coins.common.CoinsStatRecorder;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.lottery.R;
import com.tool.matrix_magicring.PreferenceNames;

import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class WithdrawSpeedUpDialog extends CustomDialog implements View.OnClickListener {

    private static JoinPoint.StaticPart onClickJoinPoint = null;

    private TextView hourVirTv, minVirTv, secondVirTv;
    private View timeActLayout;
    private TextView hourActTv, minActTv, secondActTv;
    private TextView speedUpTv, withdrawTv;
    private View withdrawEnableView;

    /**
     * Remaining displayed time in seconds, decremented once per tick while positive.
     */
    private long mVirtualTime;
    /**
     * Remaining actual time in seconds; at exactly zero the withdraw-enabled view replaces the
     * actual-time layout.
     */
    private long mActualTime;
    private Context mContext;
    /**
     * Null until the first countdown starts; kept so bindCountdown never starts a second ticker
     * and dismiss can stop it.
     */
    private Subscription mSubscription;
    private VideoAdAdapter videoAdAdapter;
    private OnDialogClickListener mListener;

    static {
        preClinit();
    }

    /**
     * The context must be an Activity, because initVideoAd casts it. Views are bound before
     * initData runs, because initData writes to them. Making the dialog non-cancelable leaves the
     * close icon and the reward flow as the only ways to dismiss it.
     */
    public WithdrawSpeedUpDialog(Context context, long virtualTime, int actualTime, OnDialogClickListener listener) {
        super(context, LayoutInflater.from(context).inflate(R.layout.dialog_withdraw_speed_up, null), 360);
        setCancelable(false);
        mContext = context;
        mListener = listener;
        mVirtualTime = virtualTime;
        mActualTime = actualTime;
        initView();
        initData();
    }

    // Builds the static join point used to route onClick through the tracing aspect.
    private static void preClinit() {
        Factory factory = new Factory(PreferenceNames.decrypt(""), WithdrawSpeedUpDialog.class);
        onClickJoinPoint = factory.makeSJP(PreferenceNames.decrypt(""),
                factory.makeMethodSig(PreferenceNames.decrypt("") + "-" + PreferenceNames.decrypt("") + "-" + PreferenceNames.decrypt("") + "-" + PreferenceNames.decrypt("") + "-" + PreferenceNames.decrypt("") + "-" + "" + "-" + PreferenceNames.decrypt("")), 152);
    }

    /**
     * With no positive displayed time there is no ticker, so the times are drawn once, and the
     * speed-up label shows the count already stored by the manager.
     */
    private void initData() {
        initVideoAd();
        if (mVirtualTime > 0) {
            bindCountdown();
        } else {
            updateUI();
        }
        speedUpTv.setText(String.format(PreferenceNames.decrypt(""), WithdrawSpeedUpManager.getSpeedUpTimes()));
    }

    private void initVideoAd() {
        // The reward callback here only calls its parent; reward handling happens in the
        // IAdStateChange passed by goVideoAd.
        videoAdAdapter = new VideoAdAdapter((Activity) mContext, TuUtil.getWithdrawSpeedUpIncentive(mContext), new VideoRequestCallback() {

            @Override
            public void onReward() {
                super.onReward();
            }
        });
        videoAdAdapter.setLoadingDialog(new VideoLoadingDialog((Activity) mContext, true));
    }

    private void initView() {
        hourVirTv = findViewById(R.id.tv_hour_virtual);
        minVirTv = findViewById(R.id.tv_min_virtual);
        secondVirTv = findViewById(R.id.tv_second_virtual);
        timeActLayout = findViewById(R.id.ll_time_actual);
        hourActTv = findViewById(R.id.tv_hour_actual);
        minActTv = findViewById(R.id.tv_min_actual);
        secondActTv = findViewById(R.id.tv_second_actual);
        speedUpTv = findViewById(R.id.tv_speed_up_btn);
        withdrawTv = findViewById(R.id.tv_withdraw);
        withdrawEnableView = findViewById(R.id.view_withdraw_enable);
        View speedUpView = findViewById(R.id.view_speed_up);
        speedUpView.startAnimation(AnimateUtils.animationScale(true, 0));
        speedUpView.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    /**
     * The speed-up area requests an ad and records the stat event at once, whether or not the ad
     * is later shown or rewarded. The close icon only dismisses, which also stops the ticker.
     */
    static final void onClick_aroundBody0(WithdrawSpeedUpDialog dialog, View v, JoinPoint joinPoint) {
        int id = v.getId();
        if (id == R.id.view_speed_up) {
            dialog.goVideoAd();
            CoinsStatRecorder.recordEvent(PreferenceNames.decrypt(""), PreferenceNames.decrypt(""), null);
        } else if (id == R.id.iv_close) {
            dialog.dismiss();
        }
    }

    /**
     * Each time value is split into hours, minutes and seconds, and a prefix string is passed for
     * values below 10. For example, 3725 seconds gives hour 1, a remainder of 125, minute 2 and
     * second 5. Negative values leave that group of views unchanged.
     */
    private void updateUI() {
        if (mVirtualTime >= 0) {
            long hour = mVirtualTime / 3600;
            long temp = mVirtualTime - hour * 3600;

            long min = temp / 60;
            temp = temp - min * 60;

            long sec = temp;

            String hourStr = String.format(PreferenceNames.decrypt(""), (hour < 10 ? PreferenceNames.decrypt("") : ""), hour);
            String minStr = String.format(PreferenceNames.decrypt(""), (min < 10 ? PreferenceNames.decrypt("") : ""), min);
            String secStr = String.format(PreferenceNames.decrypt(""), (sec < 10 ? PreferenceNames.decrypt("") : ""), sec);

            hourVirTv.setText(hourStr);
            minVirTv.setText(minStr);
            secondVirTv.setText(secStr);
        }
        if (mActualTime >= 0) {
            long hour = mActualTime / 3600;
            long temp = mActualTime - hour * 3600;

            long min = temp / 60;
            temp = temp - min * 60;

            long sec = temp;

            String hourStr = String.format(PreferenceNames.decrypt(""), (hour < 10 ? PreferenceNames.decrypt("") : ""), hour);
            String minStr = String.format(PreferenceNames.decrypt(""), (min < 10 ? PreferenceNames.decrypt("") : ""), min);
            String secStr = String.format(PreferenceNames.decrypt(""), (sec < 10 ? PreferenceNames.decrypt("") : ""), sec);

            hourActTv.setText(hourStr);
            minActTv.setText(minStr);
            secondActTv.setText(secStr);

            // This switch is one-way, since nothing in this class shows the actual-time layout
            // again.
            if (mActualTime == 0) {
                withdrawEnableView.setVisibility(View.VISIBLE);
                timeActLayout.setVisibility(View.GONE);
            }
        }
    }

    private void bindCountdown() {
        if (mSubscription == null || mSubscription.isUnsubscribed()) {
            // The ticker fires immediately and then every second on a background scheduler, and
            // handlers run on the main thread because they touch views.
            mSubscription = Observable.interval(0, 1, TimeUnit.SECONDS, BackgroundExecutor.intervalFg())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(num -> {
                                // The ticker is cancelled on the first tick after the displayed
                                // time reaches zero. The actual time therefore decreases only on
                                // ticks where the displayed time was still positive.
                                if (mVirtualTime > 0) {
                                    mVirtualTime -= 1;
                                } else {
                                    cancelCountdown();
                                }
                                if (mActualTime > 0) {
                                    mActualTime -= 1;
                                }
                                updateUI();
                            },
                            throwable -> throwable.printStackTrace());
        }
    }

    private void cancelCountdown() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Stopping the ticker here keeps ticks from updating views of a dismissed dialog.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        cancelCountdown();
    }

    public void goVideoAd() {

        if (videoAdAdapter != null) {

            // Each granted reward adds one to the stored speed-up count. While the count is under
            // 3, the label is refreshed and the dialog closes toward withdrawal only if the
            // displayed time has already run out. Once the count reaches 3 or more, for example
            // going from 2 to 3, a toast is shown and the dialog closes. It then hands off to
            // goWithdraw if the actual time is done, or to showCountdown otherwise.
            videoAdAdapter.requestAd(new IAdStateChange() {
                @Override
                public void doReward() {
                    WithdrawSpeedUpManager.recordSpeedUpTimes();
                    int times = WithdrawSpeedUpManager.getSpeedUpTimes();
                    if (times < 3) {
                        speedUpTv.setText(String.format(PreferenceNames.decrypt(""), times));
                        if (mVirtualTime <= 0) {
                            dismiss();
                            if (mListener != null) {
                                mListener.goWithdraw();
                            }
                        }
                    } else {
                        ToastUtil.showMessage(mContext, PreferenceNames.decrypt(""));
                        dismiss();
                        if (mListener != null) {
                            if (mActualTime <= 0) {
                                mListener.goWithdraw();
                            } else {
                                mListener.showCountdown();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * The click is first logged with the tracker. The dialog, the view and a join point built from
     * the static part made in preClinit are then packed in the same order as onClick_aroundBody0's
     * parameters and passed to the tracing aspect's aroundClick.
     */
    @Override
    public void onClick(View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        ClickTraceAspect aspect = ClickTraceAspect.aspectOf();
        Object[] args = {this, v, joinPoint};
        aspect.aroundClick(new WithdrawSpeedUpDialogClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * A stat event is recorded on every show, not only the first.
     */
    @Override
    public void show() {
        super.show();
        CoinsStatRecorder.recordEvent(PreferenceNames.decrypt(""), PreferenceNames.decrypt(""), null);
    }

    /**
     * Callbacks used only after a reward, to go on to withdrawal or to show the remaining
     * countdown elsewhere.
     */
    public interface OnDialogClickListener {
        void goWithdraw();

        void showCountdown();
    }
}

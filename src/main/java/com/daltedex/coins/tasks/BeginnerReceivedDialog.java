/*
 * Shows a full-screen reward dialog anchored at the bottom for a new user. It shows an amount
 * whose number is large and whose final unit character is small, a looping countdown, a hand
 * animation, and cash-out and close buttons. onCreate binds the views, installs an internal
 * dismiss listener and calls showDefaultView. showDefaultView starts a self-restarting timer that
 * runs until that listener cancels it. Dismiss listeners from callers are held aside and called
 * after the timer stops. Preference flags are set when the dialog is created and on each dismiss,
 * and back presses are ignored.
 */
package com.daltedex.coins.tasks;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.daltedex.base.utils.ActsUsageUtils;
import com.daltedex.coins.util.NumberUtil;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.lottery.R;
import com.tool.matrix_magicring.PreferenceNames;

/**
 *  新用户奖励弹窗
 */
public class BeginnerReceivedDialog extends Dialog {

    /**
     * Listener that callers supply through setOnDismissListener; mInnerListener calls it after the
     * countdown is cancelled.
     */
    private DialogInterface.OnDismissListener mOuterListener;
    /**
     * Once onCreate has run, this is the listener actually registered with the superclass, so
     * every dismiss cancels the countdown.
     */
    private DialogInterface.OnDismissListener mInnerListener;

    private TextView mTvAwardLabel;
    private TextView mTvAwardNum;
    private ImageView mCloseBtn;
    private TextView mCashOutBtn;
    Activity mActivity;
    private float mRmbNumber;

    private LottieAnimationView mLottieHands;
    private View mCountDownLayout;
    private TextView min;
    private TextView ms;
    private CountDownTimer countDownTimer;
    /**
     * Value shown in the min view. onFinish steps it from 9 down to 0 and then back to 9, so after
     * the first cycle the shown sequence is 8, 7, ..., 0, 9, 8.
     */
    private int limit = 9;


    public BeginnerReceivedDialog(@NonNull Activity activity, float rmbNumber){
        super(activity, R.style.ActivityDialogStyle);
        this.mActivity = activity;
        mRmbNumber = rmbNumber;
    }

    /**
     * Dismisses only while the host activity is neither finishing nor destroyed, so a call made
     * after the activity goes away does nothing.
     */
    final void selfDismiss(){
        if (mActivity != null && !mActivity.isFinishing() && !mActivity.isDestroyed()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();

        PrefUtil.setKey(PreferenceNames.get(""), true);

    }

    /**
     * Appends a suffix to the rounded amount, then sizes every character but the last at 50dip and
     * the last at 20dip. For a 4-character string, indices 0 to 2 get 50 and index 3 gets 20. The
     * string needs at least one character, or the span indices go negative.
     */
    private void setAwardNum(float n){
        String str = NumberUtil.getRoundingNum(n) + PreferenceNames.get("");
        int strLength = str.length();
        SpannableString spannableString = new SpannableString(str);
        final int numSize = 50;
        final int unitSize = 20;
        AbsoluteSizeSpan numSpan = new AbsoluteSizeSpan(numSize, true);
        AbsoluteSizeSpan unitSpan = new AbsoluteSizeSpan(unitSize, true);
        spannableString.setSpan(numSpan, 0, strLength - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(unitSpan, strLength - 1, strLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTvAwardNum.setText(spannableString);
    }

    private void showDefaultView() {
        mCloseBtn.setVisibility(View.VISIBLE);
        mCountDownLayout.setVisibility(View.VISIBLE);
        mLottieHands.setVisibility(View.VISIBLE);
        mLottieHands.playAnimation();
        mTvAwardLabel.setTextColor(Color.parseColor(PreferenceNames.get("")));
        mTvAwardLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTvAwardLabel.setText(PreferenceNames.get(""));
        // The null check stops a repeat call from starting a second timer alongside the first.
        if (countDownTimer == null) {
            min.setText(PreferenceNames.get(""));
            // Runs a 999 ms countdown that ticks every 10 ms and restarts itself in onFinish, so
            // it loops about once a second until cancelled.
            countDownTimer = new CountDownTimer(999, 10L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Converts the remaining milliseconds to hundredths: 999 gives 99 and 57 gives
                    // 5. Values under 10 get a prefix from PreferenceNames.
                    long ms = millisUntilFinished / 10;
                    BeginnerReceivedDialog.this.ms.setText(String.valueOf(ms < 10 ? PreferenceNames.get("") + ms : ms));

                }

                @Override
                public void onFinish() {
                    if (limit > 0) {
                        limit--;
                        min.setText(String.valueOf(limit < 10 ? PreferenceNames.get("") + limit : limit));
                    } else {
                        limit = 9;
                        min.setText(String.valueOf(limit < 10 ? PreferenceNames.get("") + limit : limit));
                    }
                    // Restarting here is what keeps the countdown looping.
                    countDownTimer.start();

                }
            };
            countDownTimer.start();
        }

        setAwardNum(mRmbNumber);
        mCashOutBtn.setText(PreferenceNames.get(""));
        mCashOutBtn.setOnClickListener(new BeginnerReceivedCashOutClick(this));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_beginner_received);

        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        mTvAwardLabel = (TextView)findViewById(R.id.beginner_receive_text);
        mTvAwardNum = (TextView)findViewById(R.id.beginner_receive_money);

        mCloseBtn = (ImageView) findViewById(R.id.beginner_close_btn);
        mCashOutBtn = (TextView) findViewById(R.id.beginner_cashout_btn);

        mCloseBtn.setOnClickListener(new BeginnerReceivedCloseClick(this));

        mLottieHands = findViewById(R.id.lottie_hand);
        mCountDownLayout = findViewById(R.id.ll_countdown);
        min = findViewById(R.id.tv_min);
        ms = findViewById(R.id.tv_fake_ms);

        mCountDownLayout =findViewById(R.id.ll_countdown);

        // Stops the looping timer first, then forwards to the caller's listener if one was set.
        mInnerListener = dialog -> {
            if (countDownTimer!=null) {
                countDownTimer.cancel();
            }

            if (mOuterListener != null) {
                // 对外接口，dialog的dismiss方法执行后回调
                mOuterListener.onDismiss(dialog);
            }
        };
        super.setOnDismissListener(mInnerListener);

        PrefUtil.setKey(PreferenceNames.get(""),true);
        showDefaultView();
        
    }

    /**
     * Keeps mInnerListener registered and stores any other listener as mOuterListener. Before
     * onCreate, mInnerListener is still null, so passing null takes the first branch and leaves
     * mOuterListener unchanged.
     */
    @Override
    public void setOnDismissListener(@Nullable OnDismissListener listener) {
        if (mInnerListener == listener) {
            super.setOnDismissListener(listener);
        } else {
            mOuterListener = listener;
            super.setOnDismissListener(mInnerListener);
        }
    }

    @Override
    public void show(){
        super.show();
        // Window attributes are applied after super.show. They replace the WRAP_CONTENT height
        // from onCreate with full height at the bottom and clear the decor padding.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(wl);
        ActsUsageUtils.DIALOG.showBeginnerReceiveDialog();
    }

    @Override
    public void onBackPressed() {
        // 点击返回键不关闭弹窗
    }
    
}

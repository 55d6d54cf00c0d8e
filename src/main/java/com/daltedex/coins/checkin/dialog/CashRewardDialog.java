/*
 * Shows a cash reward after a check-in. The constructor stores the amount, the continuous-day
 * count and the day index, inflates the layout, wires the withdraw and close buttons to listener
 * objects that hold this dialog, and records a stat event carrying both day values. When shown,
 * the window is made transparent and non-cancelable, and onStart counts the cash text up from 0 to
 * the reward over two seconds.
 */
package com.daltedex.coins.checkin.dialog;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.daltedex.base.utils.AnimateUtils;
import com.daltedex.coins.common.CoinsStatRecorder;
import com.daltedex.coins.util.NumberUtil;
import com.daltedex.lottery.R;
import com.tool.matrix_magicring.PreferenceNames;

import java.util.HashMap;
import java.util.Map;

public class CashRewardDialog extends Dialog {

    private TextView mTvCash;
    private TextView mTvContDay;
    private TextView mTvGotoWithDraw;

    private float mRmbReward;
    private int mDayIndex;
    int mContDay;

    public CashRewardDialog(Context context, float rmbReward, int contDay, int dayIndex) {
        super(context);
        mRmbReward = rmbReward;
        mContDay = contDay;
        mDayIndex = dayIndex;
        // initView runs in the constructor, so the content view and text are set before onCreate.
        // The stat event is recorded at construction, even if the dialog is never shown.
        initView();

        Map<String, Object> params = new HashMap<>();
        params.put(PreferenceNames.get(""), mContDay);
        params.put(PreferenceNames.get(""), mDayIndex);
        CoinsStatRecorder.recordEvent(PreferenceNames.get(""), PreferenceNames.get(""), params);
    }

    private void initView() {
        setContentView(R.layout.cv_coins_dialog_checkin_cash_reward);

        mTvCash = findViewById(R.id.tv_cash);
        mTvContDay = findViewById(R.id.tv_contday);
        mTvGotoWithDraw = findViewById(R.id.tv_goto_withdraw);
        // The withdraw button gets a scale animation from AnimateUtils to draw attention to it.
        mTvGotoWithDraw.setAnimation(AnimateUtils.animationScale(true,0));
        mTvGotoWithDraw.setOnClickListener(new CashRewardWithdrawClick(this));

        findViewById(R.id.img_close).setOnClickListener(new CashRewardCloseClick(this));

        // The day count is placed between two fixed strings from PreferenceNames.
        mTvContDay.setText(PreferenceNames.get("") + mContDay + PreferenceNames.get(""));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses do not dismiss it, so closing is left to the button listeners.
        setCancelable(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every show, so each display restarts the count from 0.
        startCashAnimation();
    }

    private void startCashAnimation() {
        // Each frame shows the animated float through NumberUtil.getRoundingNum. For a reward of
        // 1.5, the text climbs from 0 to the rounded 1.5 over 2000 ms.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mRmbReward);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cashValue = (float) animation.getAnimatedValue();
                if (mTvCash != null) {
                    mTvCash.setText(NumberUtil.getRoundingNum(cashValue));
                }
            }
        });
        valueAnimator.setDuration(2000);
        valueAnimator.start();
    }
}

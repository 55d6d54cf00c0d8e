/*
 * A dialog that shows today's round count and the share of users beaten. Both values come from the
 * constructor and are set once in onCreate; the close button cancels the dialog.
 */
package com.daltedex.module_callershow.showdetail.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.daltedex.module_callershow.R;

import java.util.Locale;

/**
 * After a round of the count-down: how many rounds were done today and how many users they beat.
 */
public class CountDownRewardDialog extends Dialog {
    /**
     * A fraction shown as a rounded percentage: 0.853 becomes 85.3, which prints as "85%".
     */
    private final float mOverRate;
    private final int mTodayRound;

    public CountDownRewardDialog(Context context, float overRate, int todayRound) {
        super(context);
        mOverRate = overRate;
        mTodayRound = todayRound;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cs_dialog_count_down_reward);
        ((TextView) findViewById(R.id.count_down_reward_round)).setText(String.valueOf(mTodayRound));
        ((TextView) findViewById(R.id.count_down_reward_rate)).setText(
                String.format(Locale.getDefault(), "%.0f%%", mOverRate * 100));
        // Unlike dismiss, cancel also runs any cancel listener.
        findViewById(R.id.count_down_reward_close).setOnClickListener(v -> cancel());
    }
}

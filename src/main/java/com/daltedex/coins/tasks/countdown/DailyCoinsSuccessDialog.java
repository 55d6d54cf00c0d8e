/*
 * Result dialog for a count-down round's video. onCreate fills in the reward text and total coins,
 * and makes the close button dismiss the dialog and then call mOnClose. It also records one stat
 * event on mStatPath with the given values plus coins and tu.
 */
package com.daltedex.coins.tasks.countdown;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_callershow.R;

import java.util.Map;

/**
 * The coins a count-down round's video gave: the reward line, the coins in all; its button closes it.
 */
public class DailyCoinsSuccessDialog extends Dialog {
    private final int mTu;
    private final CharSequence mReward;
    private final long mTotalCoins;
    private final String mStatPath;
    /**
     * Must be non-null and writable: onCreate puts "coins" and "tu" into this same map,
     * overwriting any entries with those keys, so the caller's map changes too.
     */
    private final Map<String, Object> mStatValues;
    private final View.OnClickListener mOnClose;
    private final int mCoins;

    public DailyCoinsSuccessDialog(int tu, CharSequence reward, long totalCoins, String statPath,
                                   Map<String, Object> statValues, Activity activity, View.OnClickListener onClose,
                                   int coins) {
        super(activity);
        mTu = tu;
        mReward = reward;
        mTotalCoins = totalCoins;
        mStatPath = statPath;
        mStatValues = statValues;
        mOnClose = onClose;
        mCoins = coins;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The long total is printed as plain digits with no grouping, e.g. 12500 shows as "12500".
        setContentView(R.layout.cs_dialog_daily_result);
        ((TextView) findViewById(R.id.daily_result_reward)).setText(mReward);
        ((TextView) findViewById(R.id.daily_result_total)).setText(String.valueOf(mTotalCoins));
        findViewById(R.id.daily_result_close).setOnClickListener(v -> {
            dismiss();
            if (mOnClose != null) {
                mOnClose.onClick(v);
            }
        });
        mStatValues.put("coins", mCoins);
        mStatValues.put("tu", mTu);
        // This runs in onCreate, so the event is recorded when the dialog is first created, not
        // when it is closed.
        StatRecorder.record(mStatPath, mStatValues);
    }
}

/*
 * Builds the daily check-in dialog's views in onCreate. It fills them from the result and check-in
 * info fixed at construction. Confirm and double-reward clicks go straight to the listener. Close
 * dismisses the dialog first and then forwards the click, so one listener sees all three buttons
 * and must tell them apart by the clicked view.
 */
package com.daltedex.coins.checkin.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.daltedex.coins.model.bean.CheckinResBean;
import com.daltedex.coins.model.bean.CoinsUserInfo;
import com.daltedex.dialer.base.ui.BaseDialog;
import com.daltedex.lottery.R;

/**
 * The daily check-in result: the coins got today, the check-in day, and its buttons (confirm, double the
 * reward with a video, close), whose clicks go to the given listener.
 */
public class DailyCheckinDialog extends BaseDialog {
    /**
     * Supplies the coins shown as got today.
     */
    private final CheckinResBean mResult;
    /**
     * Supplies the continuous-day number shown.
     */
    private final CoinsUserInfo.CheckinInfo mCheckinInfo;
    /**
     * Shared by all three buttons, and must not be null, since close calls it directly.
     */
    private final View.OnClickListener mListener;

    public DailyCheckinDialog(CheckinResBean result, CoinsUserInfo.CheckinInfo checkinInfo, Activity activity, View.OnClickListener listener) {
        super(activity);
        mResult = result;
        mCheckinInfo = checkinInfo;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views exist only after setContentView, so every findViewById below must come after
        // it.
        setContentView(R.layout.dialog_daily_checkin);
        ((TextView) findViewById(R.id.tv_checkin_coins)).setText(getContext().getString(R.string.coins_checkin_got, mResult.getCoin_num()));
        ((TextView) findViewById(R.id.tv_checkin_days)).setText(getContext().getString(R.string.coins_checkin_day, mCheckinInfo.getCont_day()));
        // Confirm and double reward both reach mListener unchanged; the dialog does not dismiss
        // itself for them.
        findViewById(R.id.tv_confirm).setOnClickListener(mListener);
        findViewById(R.id.fl_double_reward).setOnClickListener(mListener);
        // Close alone dismisses here, before the listener runs. The listener therefore finds the
        // dialog already dismissed only for this button.
        findViewById(R.id.img_close).setOnClickListener(v -> {
            dismiss();
            mListener.onClick(v);
        });
    }
}

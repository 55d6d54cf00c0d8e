package com.daltedex.coins.checkin.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.daltedex.coins.model.bean.CoinsUserInfo;

/**
 * Check-in days done out of the days of the check-in round (the coins list's length).
 */
public class DaysProgressView extends ProgressBar {

    public DaysProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, android.R.style.Widget_ProgressBar_Horizontal);
    }

    public void setData(CoinsUserInfo.CheckinInfo checkinInfo) {
        int days = checkinInfo.getCoin_num() == null ? 0 : checkinInfo.getCoin_num().size();
        setMax(Math.max(days, 1));
        setProgress(Math.min(checkinInfo.getCont_day(), getMax()));
    }
}

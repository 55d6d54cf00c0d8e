package com.daltedex.benefit.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.daltedex.base.ActsEnter;
import com.daltedex.lottery.R;

/**
 * A bar at the bottom of the benefit center: cash can be withdrawn; a tap opens the withdraw page.
 */
public class WithdrawHintView extends FrameLayout {

    public WithdrawHintView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_withdraw_hint, this);
        setOnClickListener(v -> ActsEnter.startWithDrawActivity());
    }
}

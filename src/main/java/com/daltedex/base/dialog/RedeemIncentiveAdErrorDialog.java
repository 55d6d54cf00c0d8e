package com.daltedex.base.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.daltedex.lottery.R;

/**
 * Says that the video could not be loaded; its button closes it and hands the click on.
 */
public class RedeemIncentiveAdErrorDialog extends CustomDialog {

    public RedeemIncentiveAdErrorDialog(Context context, View.OnClickListener listener) {
        super(context, LayoutInflater.from(context).inflate(R.layout.dialog_redeem_incentive_ad_error, null), 300);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }
}

package com.daltedex.benefit.task;

import android.content.Context;
import android.view.LayoutInflater;

import com.daltedex.base.dialog.CustomDialog;
import com.daltedex.lottery.R;

/**
 * Invites the user into the benefit center: go opens it, close just closes.
 */
public class BenefitEnterDialog extends CustomDialog {
    final Context mContext;

    public BenefitEnterDialog(Context context) {
        super(context, LayoutInflater.from(context).inflate(R.layout.dialog_benefit_enter, null), 300);
        mContext = context;
        findViewById(R.id.tv_confirm).setOnClickListener(new BenefitEnterGoClick(this));
        findViewById(R.id.iv_close).setOnClickListener(new BenefitEnterCloseClick(this));
    }
}

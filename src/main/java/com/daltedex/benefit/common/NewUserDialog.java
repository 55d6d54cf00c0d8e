package com.daltedex.benefit.common;

import android.content.Context;
import android.view.LayoutInflater;

import com.daltedex.base.dialog.CustomDialog;
import com.daltedex.benefit.BenefitActivity;
import com.daltedex.lottery.R;

/**
 * Welcomes a user who has no prize yet to the benefit center; closing it loads the center.
 */
public class NewUserDialog extends CustomDialog {

    public NewUserDialog(Context context) {
        super(context, LayoutInflater.from(context).inflate(R.layout.dialog_benefit_new_user, null), 300);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> dismiss());
        setOnDismissListener(d -> {
            if (context instanceof BenefitActivity) {
                ((BenefitActivity) context).loadData();
            }
        });
    }
}

package com.daltedex.base;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog shown while an ad loads: shown by showLoading(), gone by dismissLoading().
 */
public abstract class AbsLoadingDialog extends Dialog {

    public AbsLoadingDialog(Context context) {
        super(context);
    }

    public void showLoading() {
        if (!isShowing()) {
            show();
        }
    }

    public void dismissLoading() {
        if (isShowing()) {
            dismiss();
        }
    }
}

/*
 * Button handler for loading mode; a click dismisses the dialog, which also releases its adapters
 * and timer.
 */
package com.daltedex.base.dialog;

import android.view.View;

class DismissLottieClickListener implements View.OnClickListener {
    final WithdrawRemindDialog dialog;

    DismissLottieClickListener(WithdrawRemindDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

/*
 * Button handler for the withdraw entrance. It forwards the click to the listener set through
 * setOnClickListener and does nothing when none is set.
 */
package com.daltedex.base.dialog;

import android.view.View;

class ExternalClickListener implements View.OnClickListener {
    final WithdrawRemindDialog dialog;

    ExternalClickListener(WithdrawRemindDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.onClickListener != null) {
            dialog.onClickListener.onClick(v);
        }
    }
}

/*
 * Button handler for countdown mode; a click only dismisses the dialog, which also stops its
 * timer.
 */
package com.daltedex.base.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final WithdrawRemindDialog dialog;

    DismissClickListener(WithdrawRemindDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

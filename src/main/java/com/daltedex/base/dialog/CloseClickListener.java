/*
 * Click handler for the close icon; a click only dismisses the WithdrawRemindDialog it was built
 * with.
 */
package com.daltedex.base.dialog;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final WithdrawRemindDialog dialog;

    CloseClickListener(WithdrawRemindDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

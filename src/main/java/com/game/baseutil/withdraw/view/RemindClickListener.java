/*
 * Holds the fragment rather than the dialog, so at click time it dismisses whichever dialog the
 * fragment's remindDialog field points to, if any.
 */
package com.game.baseutil.withdraw.view;

import android.view.View;

/**
 * A button of the remind dialog closes it.
 */
class RemindClickListener implements View.OnClickListener {
    final WithdrawFragmentV2 fragment;

    RemindClickListener(WithdrawFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.remindDialog != null) {
            fragment.remindDialog.dismiss();
        }
    }
}

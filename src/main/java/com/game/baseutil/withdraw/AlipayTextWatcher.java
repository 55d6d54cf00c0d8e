package com.game.baseutil.withdraw;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * An edit of any field of the account form makes the info checked before stale: it is dropped and
 * checked again on submit.
 */
class AlipayTextWatcher implements TextWatcher {
    final WithdrawEditAlipayActivity activity;

    AlipayTextWatcher(WithdrawEditAlipayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.info = null;
    }
}

/*
 * Reloads the withdraw status of its activity whenever the observed LiveData emits, whatever value
 * it carries.
 */
package com.game.baseutil.withdraw;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

class WithdrawActivityObserver implements Observer<Object> {
    final WithdrawActivity activity;

    WithdrawActivityObserver(WithdrawActivity withdrawActivity) {
        this.activity = withdrawActivity;
    }

    @Override
    public void onChanged(@Nullable Object obj) {
        this.activity.loadWithdrawStatus();
    }
}

package com.game.baseutil.withdraw;

import com.daltedex.coins.fullad.FullVideoADCallback;

class WithdrawFullVideoCallback extends FullVideoADCallback {
    final WithdrawActivity activity;

    WithdrawFullVideoCallback(WithdrawActivity withdrawActivity) {
        this.activity = withdrawActivity;
    }

    @Override // com.daltedex.coins.fullad.FullVideoADCallback
    public void onFinish() {
        // Runs the superclass finish handling first, then requests a status refresh once the
        // full-screen video ends.
        super.onFinish();
        WithdrawActivity.requestRefreshFor(this.activity);
    }
}

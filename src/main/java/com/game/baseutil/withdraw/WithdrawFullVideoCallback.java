package com.game.baseutil.withdraw;

import com.daltedex.coins.fullad.FullVideoADCallback;

class WithdrawFullVideoCallback extends FullVideoADCallback {
    final WithdrawActivity activity;

    WithdrawFullVideoCallback(WithdrawActivity withdrawActivity) {
        this.activity = withdrawActivity;
    }

    @Override // com.daltedex.coins.fullad.FullVideoADCallback
    public void onFinish() {
        // Runs the superclass finish handling first, then closes the page once the full-screen
        // video ends (handleBack leaves the closing to this callback).
        super.onFinish();
        this.activity.closeAfterAd();
    }
}

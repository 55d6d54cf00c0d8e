package com.game.baseutil.withdraw;

/**
 * Posted to show the withdraw error fragment on the activity held by the given subscriber.
 */
class WithdrawRefreshRunnable implements Runnable {
    final UploadInfoSubscriber host;

    WithdrawRefreshRunnable(UploadInfoSubscriber uploadInfoSubscriber) {
        this.host = uploadInfoSubscriber;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.host.activity.showErrorFragment();
    }
}

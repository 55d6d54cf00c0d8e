package com.game.baseutil.withdraw;

/**
 * Posted after a successful upload: the activity held by the given subscriber fetches the withdraw
 * status to check the bound account.
 */
class WithdrawRefreshRunnable implements Runnable {
    final UploadInfoSubscriber host;

    WithdrawRefreshRunnable(UploadInfoSubscriber uploadInfoSubscriber) {
        this.host = uploadInfoSubscriber;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.host.activity.fetchWithdrawStatus();
    }
}

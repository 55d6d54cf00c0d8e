package com.daltedex.coins;

import com.daltedex.coins.permission.PermissionGuideManager;

 /**
  * When run, checks whether the fragment is still waiting for the default-dialer answer and the
  * permission is now open. If both hold, it clears the flag first and reports success once.
  */
 class SystemDialingCheckRunnable implements Runnable {
    final CoinsFragment coinsFragment;

     SystemDialingCheckRunnable(CoinsFragment fragment) {
        this.coinsFragment = fragment;
    }

    @Override
    public void run() {
        if (this.coinsFragment.mIsWaitingSystemDialingResponse && PermissionGuideManager.isSystemDailingPermissionOpen()) {
            this.coinsFragment.mIsWaitingSystemDialingResponse = false;
            this.coinsFragment.setDefaultPhoneAppSuccess();
        }

    }
}

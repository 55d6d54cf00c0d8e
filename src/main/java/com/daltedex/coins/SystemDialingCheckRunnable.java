package com.daltedex.coins;

import com.daltedex.coins.permission.PermissionGuideManager;

 class SystemDialingCheckRunnable implements Runnable {
    final CoinsFragment this$0;

     SystemDialingCheckRunnable(CoinsFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void run() {
        if (this.this$0.mIsWaitingSystemDialingResponse && PermissionGuideManager.isSystemDailingPermissionOpen()) {
            this.this$0.mIsWaitingSystemDialingResponse = false;
            this.this$0.setDefaultPhoneAppSuccess();
        }

    }
}

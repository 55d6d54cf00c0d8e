package com.daltedex.coins;

import com.daltedex.coins.permission.PermissionGuideManager;

 class CoinsFragment$10 implements Runnable {
    final CoinsFragment this$0;

     CoinsFragment$10(CoinsFragment fragment) {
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

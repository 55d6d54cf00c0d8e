package com.daltedex.coins;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.daltedex.coins.permission.PermissionGuideManager;
import com.tool.matrix_magicring.PreferenceNames;

 /**
  * Broadcast receiver that ends the fragment's wait for the default-dialer answer. It shares the
  * waiting flag with SystemDialingCheckRunnable, so whichever of the two sees success first clears
  * the flag and the other then does nothing.
  */
 class SystemDialingReceiver extends BroadcastReceiver {
    final CoinsFragment coinsFragment;

     SystemDialingReceiver(CoinsFragment fragment) {
        this.coinsFragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (this.coinsFragment.mIsWaitingSystemDialingResponse) {
            String packageName = intent.getStringExtra(PreferenceNames.get(""));
            // A missing package extra gives null, which never equals this app's package, so the
            // permission check alone decides.
            if (TextUtils.equals(context.getPackageName(), packageName) || PermissionGuideManager.isSystemDailingPermissionOpen()) {
                this.coinsFragment.mIsWaitingSystemDialingResponse = false;
                this.coinsFragment.setDefaultPhoneAppSuccess();
            }
        }

    }
}

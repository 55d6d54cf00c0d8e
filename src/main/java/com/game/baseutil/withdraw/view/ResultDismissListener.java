/*
 * Closes WithdrawResultActivity when the envelope unlock dialog is dismissed. When
 * ActsEzalterUtil.isNewFulladStrategy is on, it also posts tixian_result on the
 * MSG_ACTIVITY_BACK_FULL_AD bus channel.
 */
package com.game.baseutil.withdraw.view;

import android.content.DialogInterface;

import com.daltedex.base.ActsEzalterUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;

class ResultDismissListener implements DialogInterface.OnDismissListener {

    final WithdrawResultActivity activity;

    ResultDismissListener(WithdrawResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
        if (ActsEzalterUtil.isNewFulladStrategy()) {
            LiveEventBus.get("MSG_ACTIVITY_BACK_FULL_AD").post("tixian_result");
        }
    }
}

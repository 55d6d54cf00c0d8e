package com.daltedex.coins.checkin;

import com.daltedex.coins.util.CoinsNotifyUtil;

class CheckinManager$3$1$1$1 implements CoinsNotifyUtil.NotifyListener {
    final CheckinManager$3$1$1 clickListener;

    CheckinManager$3$1$1$1(CheckinManager$3$1$1 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onNotifyDenied() {
        clickListener.resultCallback.manager3.manager.autoCheckInComplete();
    }

    @Override
    public void onNotifySuccessed() {
        clickListener.resultCallback.manager3.manager.autoCheckInComplete();
    }
}

package com.daltedex.coins.checkin;

import com.daltedex.coins.util.CoinsNotifyUtil;

/**
 * Ends the auto check-in after the calendar reminder request on either outcome, denied or added,
 * by calling autoCheckInComplete on the manager reached through the dialog click's callback.
 */
class AutoCheckinCalendarNotifyListener implements CoinsNotifyUtil.NotifyListener {
    final AutoCheckinDialogClick clickListener;

    AutoCheckinCalendarNotifyListener(AutoCheckinDialogClick clickListener) {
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

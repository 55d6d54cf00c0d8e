/*
 * Reacts to the buttons of the keep dialog shown on the withdraw page. Closing the dialog leads to
 * the activity's back handling, possibly after a leave-guide step. The withdraw button passes its
 * flag on to the activity's fragment.
 */
package com.game.baseutil.withdraw;

import com.daltedex.base.ActsEzalterUtil;
import com.daltedex.coins.common.CoinLeaveGuideHelper;
import com.daltedex.coins.common.CoinLeaveGuideSource;
import com.daltedex.coins.tasks.Redeem25KeepDialog;

class WithdrawKeepDialogCallback implements Redeem25KeepDialog.OnClickCallback {
    final WithdrawActivity activity;

    WithdrawKeepDialogCallback(WithdrawActivity withdrawActivity) {
        this.activity = withdrawActivity;
    }

    @Override // com.daltedex.coins.tasks.Redeem25KeepDialog.OnClickCallback
    public void onClose() {
        // When either leave-guide experiment flag is on, the leave guide is shown first. Its
        // callback then calls handleBack whatever the confirmed value is, so the page goes back in
        // both branches.
        if (ActsEzalterUtil.coinsLeaveGuideHundredEnvelope() || ActsEzalterUtil.coinsLeaveGuideOther()) {
            CoinLeaveGuideHelper.INSTANCE.backPressedGuide(this.activity, CoinLeaveGuideSource.WITHDRAW_LEAVE, confirmed -> {
                this.activity.handleBack();
            });
        } else {
            this.activity.handleBack();
        }
    }

    @Override // com.daltedex.coins.tasks.Redeem25KeepDialog.OnClickCallback
    public void onGoWithdraw(boolean flag) {
        // This reads activity.fragment, so the fragment must already be set when the dialog's
        // withdraw button is tapped.
        this.activity.fragment.goWithdraw(flag);
    }
}

/*
 * Decides which dialog follows an automatic check-in, once the user-centre info arrives. A cash
 * reward dialog opens on continuous day 2 (with 1f) or day 5 (with 0.3f), but only when that day's
 * coin amount is above zero. In every other case the daily check-in dialog opens, and it is kept
 * on the owning manager.
 */
package com.daltedex.coins.checkin;

import com.daltedex.coins.checkin.dialog.CashRewardDialog;
import com.daltedex.coins.checkin.dialog.DailyCheckinDialog;
import com.daltedex.coins.model.bean.CheckinResBean;
import com.daltedex.coins.model.bean.CoinsUserInfo;
import com.daltedex.coins.presenter.CoinsPresenter;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.tool.matrix_magicring.PreferenceNames;

/*package */

class AutoCheckinUserInfoCallback implements CoinsPresenter.ICoinsAssist {
    /**
     * The response that created this callback. It supplies the activity the dialogs attach to and,
     * through its manager, the field that holds the daily dialog.
     */
    final AutoCheckinResponse manager3;
    /**
     * The check-in result handed to the daily dialog, which shows its coin count.
     */
    final CheckinResBean checkinResBean;

    AutoCheckinUserInfoCallback(AutoCheckinResponse manager3, CheckinResBean checkinResBean) {
        this.manager3 = manager3;
        this.checkinResBean = checkinResBean;
    }

    @Override
    public void onGetUserCenterInfo(CoinsUserInfo coinsUserInfo) {
        // Null info, or info without sign-in info, shows no dialog at all.
        if (coinsUserInfo != null && coinsUserInfo.getSignin_info() != null) {
            CoinsUserInfo.CheckinInfo signInInfo = coinsUserInfo.getSignin_info();

            // For example, day 2 with signin2_coin_num 0 skips the cash dialog and falls through
            // to the daily dialog.
            if (coinsUserInfo.getSignin_info().getCont_day() == 2 && signInInfo.getSignin2_coin_num() > 0) {
                CashRewardDialog cashRewardDialog = new CashRewardDialog(manager3.activity, 1f, coinsUserInfo.getSignin_info().getCont_day(), signInInfo.getDay_index());
                cashRewardDialog.show();
            } else if (coinsUserInfo.getSignin_info().getCont_day() == 5 && signInInfo.getSignin5_coin_num() > 0) {
                CashRewardDialog cashRewardDialog = new CashRewardDialog(manager3.activity, 0.3f, coinsUserInfo.getSignin_info().getCont_day(), signInInfo.getDay_index());
                cashRewardDialog.show();
            } else {
                // The dialog is stored on the manager before show(). Its click handler gets this
                // callback and the same info.
                manager3.manager.mAutoCheckinDialog = new DailyCheckinDialog(checkinResBean, coinsUserInfo.getSignin_info(), manager3.activity, new AutoCheckinDialogClick(this, coinsUserInfo));

                manager3.manager.mAutoCheckinDialog.show();
            }
        }

    }

    @Override
    public void onGetUserCenterInfoFailed(int errorType, int errorCode) {
        // Both error values are ignored, so every failure shows the same toast.
        ToastUtil.showMessage(manager3.activity, PreferenceNames.decode(""));
    }

    @Override
    public void onConfigChanges() {

    }
}

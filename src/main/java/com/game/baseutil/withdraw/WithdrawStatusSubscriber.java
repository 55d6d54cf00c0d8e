/*
 * Handles the withdraw-status response for the main withdraw page. A valid status is stored on the
 * activity and enriched with the sign-in streak. The 25-yuan and 0.3 flags and the ad count are
 * saved to preferences, the bottom redeem banner is told to refresh, and finally the withdraw
 * fragment is shown. Failures show the error fragment instead.
 */
package com.game.baseutil.withdraw;

import com.daltedex.base.WithdrawStatusModel;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.net.model.BaseResponse;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.smartdialer.v6.CoinFragmentEntryManager;
import com.jeremyliao.liveeventbus.LiveEventBus;

import rx.Subscriber;

class WithdrawStatusSubscriber extends Subscriber<BaseResponse<WithdrawStatusModel>> {
    final WithdrawActivity activity;

    WithdrawStatusSubscriber(WithdrawActivity withdrawActivity) {
        this.activity = withdrawActivity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        this.activity.showErrorFragment();
    }

    @Override
    public void onNext(BaseResponse<WithdrawStatusModel> apiResponse) {
        // This uses the same acceptance rule as the other status subscriber: non-null, resultCode
        // 2000, a result present and isValid() true.
        if (apiResponse == null || apiResponse.resultCode != 2000 || apiResponse.result == null || !apiResponse.result.isValid()) {
            this.activity.showErrorFragment();
            return;
        }
        // The timestamp from the response envelope is copied onto the model before the model is
        // stored.
        apiResponse.result.timestamp = apiResponse.timestamp;
        this.activity.statusModel = apiResponse.result;
        // The server's model is overwritten with the local continuous-day count from
        // CoinFragmentEntryManager.
        this.activity.statusModel.signinDay = CoinFragmentEntryManager.getContinueDay();
        Object[] args = new Object[1];
        args[0] = this.activity.statusModel.signinDay;
        TLog.i("ycs", "coin page entry continue day: %s", args);
        TLog.i(WithdrawActivity.class, "0.3 = [%s], 25 = [%s]", Boolean.valueOf(this.activity.statusModel.isWithDraw0_3Enable()), Boolean.valueOf(this.activity.statusModel.isWithDraw25Enable()));
        // These preference writes let other screens read the flags without another request. By
        // this point statusModel is already known to be non-null.
        PrefUtil.setKey("redeem_show_25_yuan", this.activity.statusModel != null && this.activity.statusModel.isWithDraw25Enable());
        PrefUtil.setKey("redeem_0_3_enable", this.activity.statusModel != null && this.activity.statusModel.isWithDraw0_3Enable());
        if (this.activity.statusModel != null) {
            // The argument to adCountNeedWatch is 1 when the 25-yuan withdraw is enabled and 0
            // otherwise. The result is stored as "need_incentive_count".
            PrefUtil.setKey("need_incentive_count", this.activity.statusModel.adCountNeedWatch(this.activity.statusModel != null && this.activity.statusModel.isWithDraw25Enable() ? 1 : 0));
        }
        // The preferences are written before this event is posted, so banner code reacting to it
        // reads the new values.
        LiveEventBus.get("msg_refresh_bottom_redeem_banner").post(1);
        // The fragment is shown last, after the model and preferences are fully updated.
        this.activity.showWithdrawFragment(this.activity.statusModel);
    }
}

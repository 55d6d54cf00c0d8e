package com.game.baseutil.withdraw.view;

import android.app.Activity;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.net.model.BaseResponse;
import com.daltedex.dialer.base.baseutil.net.model.BooleanResult;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.game.baseutil.withdraw.WithdrawUtil;

import java.util.HashMap;

import rx.functions.Action1;

/**
 * The reply to a withdraw request. An accepted request marks today's withdraw, keeps the pay type
 * and opens the result page in place of the withdraw page; a refused one shows why it is blocked.
 */
class WithdrawRequestCallback implements Action1<BaseResponse<BooleanResult>> {
    final WithdrawFragmentV2 fragment;

    WithdrawRequestCallback(WithdrawFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(BaseResponse<BooleanResult> response) {
        fragment.dismissLoading();
        TLog.i("withdraw", "reqWithdraw: %s", response == null ? null : response.resultCode);
        if (response != null && response.resultCode == 2000 && response.result != null && response.result.result) {
            WithdrawUtil.markWithdrawToday();
            PrefUtil.setKey("key_withdraw_last_pay_type", fragment.payType);
            Activity activity = fragment.getActivity();
            WithdrawResultActivity.start(activity, true, fragment.payType, new HashMap(fragment.buildTrackParams()), 0);
            if (activity != null) {
                activity.finish();
            }
            return;
        }
        fragment.showBlockedReason(fragment.statusModel, fragment.selectedIndex);
    }
}

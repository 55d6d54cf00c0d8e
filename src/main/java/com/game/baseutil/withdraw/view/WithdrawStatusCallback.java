/*
 * A subscriber for a reloaded withdraw status. onNext accepts only a non-null reply with
 * resultCode 2000 and a result whose isValid holds. It stamps that result with the reply's
 * timestamp and with CoinFragmentEntryManager's continue-day count, then passes it to the
 * fragment's refreshStatus. An invalid reply and a stream error both show the same centered
 * network-error toast. Completion does nothing.
 */
package com.game.baseutil.withdraw.view;

import com.daltedex.base.WithdrawStatusModel;
import com.daltedex.dialer.base.baseutil.net.model.BaseResponse;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.smartdialer.v6.CoinFragmentEntryManager;

import rx.Subscriber;

/**
 * Reloaded status after an account was bound again: a valid reply is shown, anything else toasts.
 */
class WithdrawStatusCallback extends Subscriber<BaseResponse<WithdrawStatusModel>> {
    final WithdrawFragmentV2 fragment;

    WithdrawStatusCallback(WithdrawFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        ToastUtil.showMessageInCenter(fragment.getContext(), "网络异常，请稍候重试～");
    }

    @Override
    public void onNext(BaseResponse<WithdrawStatusModel> response) {
        if (response == null || response.resultCode != 2000 || response.result == null || !response.result.isValid()) {
            ToastUtil.showMessageInCenter(fragment.getContext(), "网络异常，请稍候重试～");
            return;
        }
        response.result.timestamp = response.timestamp;
        response.result.signinDay = CoinFragmentEntryManager.getContinueDay();
        fragment.refreshStatus(response.result);
    }
}

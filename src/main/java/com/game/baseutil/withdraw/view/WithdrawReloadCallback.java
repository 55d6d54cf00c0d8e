package com.game.baseutil.withdraw.view;

import com.daltedex.base.WithdrawStatusModel;
import com.daltedex.dialer.base.baseutil.net.model.BaseResponse;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.smartdialer.v6.CoinFragmentEntryManager;

import rx.Subscriber;

/**
 * Fresh status before a withdraw goes on. When the withdraw button is still open the withdraw
 * continues: straight to the request, or (shouldWatchAd) through the button, which asks for the
 * ad first where one is needed. Otherwise the reason it is blocked is shown.
 */
class WithdrawReloadCallback extends Subscriber<BaseResponse<WithdrawStatusModel>> {
    final WithdrawFragmentV2 fragment;
    final boolean shouldWatchAd;

    WithdrawReloadCallback(WithdrawFragmentV2 fragment, boolean shouldWatchAd) {
        this.fragment = fragment;
        this.shouldWatchAd = shouldWatchAd;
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
        if (!fragment.withdrawButton.isEnabled()) {
            fragment.showBlockedReason(fragment.statusModel, fragment.selectedIndex);
        } else if (shouldWatchAd) {
            fragment.withdrawButton.performClick();
        } else {
            fragment.doWithdraw();
        }
    }
}

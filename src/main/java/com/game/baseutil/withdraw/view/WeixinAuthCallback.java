package com.game.baseutil.withdraw.view;

import com.daltedex.dialer.wechat.WXAuthCallback;

/**
 * WeChat sign-in for the withdraw page: the code is exchanged for the user's info, a failure is
 * shown.
 */
class WeixinAuthCallback implements WXAuthCallback {
    final WithdrawFragmentV2 fragment;

    WeixinAuthCallback(WithdrawFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAuthSuccess(String code) {
        fragment.fetchWeixinInfo(code);
    }

    @Override
    public void onAuthFailed(String reason) {
        fragment.showWeixinBindError();
    }
}

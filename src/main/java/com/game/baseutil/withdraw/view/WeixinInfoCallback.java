/*
 * Subscribes to the WeChat info request and reports every failure, whether thrown or carried in
 * the response, through showWeixinBindError.
 */
package com.game.baseutil.withdraw.view;

import android.text.TextUtils;

import com.daltedex.dialer.base.baseutil.net.model.BaseResponse;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.game.baseutil.withdraw.model.WeixinInfoResponse;

import rx.Subscriber;

/**
 * The WeChat user behind the sign-in code: openid and nickname are kept, then the withdraw button
 * is pressed again, which now binds that openid.
 */
class WeixinInfoCallback extends Subscriber<BaseResponse<WeixinInfoResponse>> {
    final WithdrawFragmentV2 fragment;

    WeixinInfoCallback(WithdrawFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        fragment.showWeixinBindError();
    }

    @Override
    public void onNext(BaseResponse<WeixinInfoResponse> response) {
        // Besides a null response, a result code other than 2000 or a missing result, an empty
        // openid is also a failure, since there is nothing to bind.
        if (response == null || response.resultCode != 2000 || response.result == null
                || TextUtils.isEmpty(response.result.openid)) {
            fragment.showWeixinBindError();
            return;
        }
        PrefUtil.setKey("key_withdraw_weixin_openid", response.result.openid);
        // An empty nickname leaves any earlier stored name in place.
        if (!TextUtils.isEmpty(response.result.nickname)) {
            PrefUtil.setKey("key_withdraw_weixin_nickname_display_name", response.result.nickname);
        }
        if (fragment.withdrawButton != null) {
            // The button is null when the view is gone, and then nothing is retried.
            fragment.withdrawButton.performClick();
        }
    }
}

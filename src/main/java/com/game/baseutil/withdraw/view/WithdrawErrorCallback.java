package com.game.baseutil.withdraw.view;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.ui.ToastUtil;

import rx.functions.Action1;

/**
 * A withdraw request that failed on the way: the loading is closed and the user told to retry.
 */
class WithdrawErrorCallback implements Action1<Throwable> {
    final WithdrawFragmentV2 fragment;

    WithdrawErrorCallback(WithdrawFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Throwable e) {
        TLog.e("withdraw", "reqWithdraw onError: %s", e.getMessage());
        fragment.dismissLoading();
        ToastUtil.showMessageInCenter(fragment.getContext(), "网络异常，请稍候重试～");
    }
}

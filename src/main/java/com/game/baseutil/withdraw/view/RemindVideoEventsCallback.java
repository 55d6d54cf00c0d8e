/*
 * Runs on the video's reward. It closes the remind dialog and asks the server to record the watch.
 * Once that answers, it fetches the withdraw status, which WithdrawReloadCallback receives on the
 * main thread.
 */
package com.game.baseutil.withdraw.view;

import com.daltedex.base.ad.videoad.VideoRequestCallback;
import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.game.baseutil.withdraw.WithdrawService;
import com.game.baseutil.withdraw.WithdrawUtil;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * A video of the remind dialog was watched: the server counts it, then the status is reloaded and
 * the withdraw goes on if it is open now.
 */
class RemindVideoEventsCallback extends VideoRequestCallback {
    final WithdrawFragmentV2 fragment;

    RemindVideoEventsCallback(WithdrawFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReward() {
        super.onReward();
        if (fragment.remindDialog != null) {
            fragment.remindDialog.dismiss();
        }
        WithdrawService service = NetHandler.createService(WithdrawService.class);
        // flatMap starts the status request only after the watch request emits, and the watch
        // response itself is discarded; an error in either request reaches the same subscriber.
        Subscription subscription = service.doWatchVideo(AccountUtil.getAuthToken(), WithdrawUtil.getWithdrawLimit())
                .flatMap(response -> service.getWithdrawStatus(AccountUtil.getAuthToken(), WithdrawUtil.getWithdrawLimit()))
                .subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WithdrawReloadCallback(fragment, false));
        // When a composite is present, the subscription joins it so the fragment can cancel it
        // along with the others; without one it runs untracked.
        if (fragment.mCompositeSubscription != null) {
            fragment.mCompositeSubscription.add(subscription);
        }
    }
}

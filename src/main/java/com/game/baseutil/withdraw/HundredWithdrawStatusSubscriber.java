/*
 * Handles the withdraw-status response for the hundred-withdraw page. A valid status is stored on
 * the activity, cleaned up and used to show the withdraw fragment. Errors and invalid responses
 * show the error page.
 */
package com.game.baseutil.withdraw;

import android.text.TextUtils;

import com.daltedex.base.WithdrawStatusModel;
import com.daltedex.dialer.base.baseutil.net.model.BaseResponse;

import rx.Subscriber;

class HundredWithdrawStatusSubscriber extends Subscriber<BaseResponse<WithdrawStatusModel>> {
    final HundredWithdrawActivity activity;

    HundredWithdrawStatusSubscriber(HundredWithdrawActivity hundredWithdrawActivity) {
        this.activity = hundredWithdrawActivity;
    }

    @Override // rx.Observer
    public void onCompleted() {
    }

    @Override // rx.Observer
    public void onError(Throwable e) {
        this.activity.showErrorPage();
    }

    @Override // rx.Observer
    public void onNext(BaseResponse<WithdrawStatusModel> apiResponse) {
        // A response is rejected unless it is non-null, its resultCode is 2000, its result is
        // present and isValid() returns true.
        if (apiResponse == null || apiResponse.resultCode != 2000 || apiResponse.result == null || !apiResponse.result.isValid()) {
            this.activity.showErrorPage();
            return;
        }
        // The response-level timestamp is copied into the model so that later code reading the
        // model has the server time.
        apiResponse.result.timestamp = apiResponse.timestamp;
        this.activity.withdrawStatus = apiResponse.result;
        // A null or empty weipayName is turned into "" so later use of the field never meets null.
        if (TextUtils.isEmpty(this.activity.withdrawStatus.weipayName)) {
            this.activity.withdrawStatus.weipayName = "";
        }
        this.activity.showWithdrawFragment(this.activity.withdrawStatus);
    }
}

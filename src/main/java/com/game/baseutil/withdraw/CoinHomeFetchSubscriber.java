/*
 * Receives the result of the user-info fetch for the coin home page. On success it hands the
 * property info to the activity. Both a stream error and a rejected response lead to the
 * activity's error page.
 */
package com.game.baseutil.withdraw;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.net.model.BaseResponse;
import com.game.baseutil.withdraw.model.PropertyInfoResult;

import rx.Subscriber;

class CoinHomeFetchSubscriber extends Subscriber<BaseResponse<PropertyInfoResult>> {
    final CoinHomeActivity activity;

    CoinHomeFetchSubscriber(CoinHomeActivity activity) {
        this.activity = activity;
    }

    @Override // rx.Observer
    public void onCompleted() {
    }

    @Override // rx.Observer
    public void onError(Throwable e) {
        TLog.i("withdraw", "CoinHomeActivity fetchData onError: %s", e.getMessage());
        e.printStackTrace();
        this.activity.showErrorPage();
    }

    @Override // rx.Observer
    public void onNext(BaseResponse<PropertyInfoResult> result) {
        // The response counts as a success only when it is non-null, its resultCode is 2000 and
        // its result is present. Anything else shows the error page instead of partial data.
        if (result == null || result.resultCode != 2000 || result.result == null) {
            TLog.i("withdraw", "CoinHomeActivity fetchData error", new Object[0]);
            this.activity.showErrorPage();
            return;
        }
        TLog.i("withdraw", "fetchData: %s", result.result);
        this.activity.showCoinHome(result.result);
    }
}

/*
 * Handles the reply to uploading account info for WithdrawEditAlipayActivity: result code 2000
 * queues WithdrawRefreshRunnable through UiThreadExecutor with 2000L, and a null or any other
 * reply shows the server error toast and finishes the activity.
 */
package com.game.baseutil.withdraw;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.net.model.BaseResponse;
import com.daltedex.dialer.base.baseutil.thread.UiThreadExecutor;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.library.R;

import rx.Subscriber;

class UploadInfoSubscriber extends Subscriber<BaseResponse> {
    final WithdrawEditAlipayActivity activity;

    UploadInfoSubscriber(WithdrawEditAlipayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // An error only logs and toasts; the activity stays open.
        TLog.e("withdraw", "uploadInfo onError: %s", e.getMessage());
        ToastUtil.showMessage(activity, R.string.base_server_error_hint);
        e.printStackTrace();
    }

    @Override
    public void onNext(BaseResponse response) {
        if (response != null && response.resultCode == 2000) {
            UiThreadExecutor.execute(new WithdrawRefreshRunnable(this), 2000L);
        } else {
            ToastUtil.showMessage(activity, R.string.base_server_error_hint);
            activity.finish();
        }
    }
}

/*
 * Handles the server reply to binding a payout account, reading payType, info and weixinOpenId
 * from the WithdrawEditAlipayActivity it holds. A reply counts as good only when it is non-null,
 * has result code 2000 and carries a result whose returned name matches the entered info. On
 * success the info is saved on the activity and returned as RESULT_OK under the extra
 * "extra_zhifubao_info". Every failing path shows a centered toast whose code marks the case: 001
 * for a stream error, 002 for a name mismatch and 003 for a bad reply.
 */
package com.game.baseutil.withdraw;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.daltedex.base.WithdrawStatusModel;
import com.daltedex.dialer.base.baseutil.net.model.BaseResponse;
import com.daltedex.dialer.base.ui.ToastUtil;

import rx.Subscriber;

class BindAccountSubscriber extends Subscriber<BaseResponse<WithdrawStatusModel>> {
    final WithdrawEditAlipayActivity activity;

    BindAccountSubscriber(WithdrawEditAlipayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
        // Under the RxJava contract this runs only when the stream ends without error, so the page
        // closes after onNext whether or not the names matched, and stays open after onError.
        activity.finish();
    }

    @Override
    public void onError(Throwable e) {
        // payType 2 picks the first account type's message; every other value uses the second.
        if(activity.payType == 2){
            ToastUtil.showMessageInCenter(activity, "绑定支付宝账号出错，请退出当前页面再试一次，code:001");
        }else {
            ToastUtil.showMessageInCenter(activity, "绑定微信账号出错，请退出当前页面再试一次，code:001");
        }
    }

    @Override
    public void onNext(BaseResponse<WithdrawStatusModel> response) {
        if(response != null && response.resultCode == 2000 && response.result != null){
            if(activity.payType == 2) {
                if (TextUtils.equals(response.result.alipayName, activity.info.alipayName)) {
                    activity.saveAlipayInfo(activity.info);
                    Intent intent = new Intent();
                    intent.putExtra("extra_zhifubao_info", activity.info);
                    // A mismatch sets no result, so the caller gets the default cancelled result
                    // once onCompleted finishes the activity.
                    activity.setResult(Activity.RESULT_OK, intent);
                } else {
                    ToastUtil.showMessageInCenter(activity, "绑定支付宝账号出错，请退出当前页面再试一次，code:002");
                }
            }else {
                if(TextUtils.equals(response.result.weipayName, activity.info.alipayName)
                        && TextUtils.equals(response.result.weipayName, activity.weixinOpenId)) {
                    activity.saveWeipayInfo(activity.info);
                    Intent intent = new Intent();
                    intent.putExtra("extra_zhifubao_info", activity.info);
                    activity.setResult(Activity.RESULT_OK, intent);
                }else {
                    ToastUtil.showMessageInCenter(activity, "绑定微信账号出错，请退出当前页面再试一次，code:002");
                }
            }
        }else {
            if(activity.payType == 2) {
                ToastUtil.showMessageInCenter(activity, "绑定支付宝账号出错，请退出当前页面再试一次，code:003");
            }else {
                ToastUtil.showMessageInCenter(activity, "绑定微信账号出错，请退出当前页面再试一次，code:003");
            }
        }
    }
}

package com.daltedex.benefit.model;

import com.daltedex.base.tplog.TLog;
import com.daltedex.benefit.model.bean.BenefitHistoryResBean;
import com.daltedex.benefit.model.bean.TaskFinishReqBean;
import com.daltedex.benefit.model.bean.TaskFinishResBean;
import com.daltedex.benefit.model.bean.UserBenefitInfo;
import com.daltedex.coins.model.bean.IncentiveInterfaceResponse;
import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.dialer.base.pref.PrefUtil;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The benefit center's server calls: each goes out on a background thread and answers on the main thread,
 * with the result when the server says it went well, else with why it failed.
 */
public class BenefitDataHelper {
    /** The request failed: no answer (no network, no server). */
    public static final int ERROR_REQUEST = 1;
    /** The server answered with an error code, or without a result. */
    public static final int ERROR_RESULT = 2;

    /** Set once the user can neither get nor exchange super chips: their entry is hidden. */
    public static final String KEY_SUPER_CHIP_HIDDEN = "benefit_super_chip_hidden";

    public interface IResponse<T> {
        void onSuccess(T response);

        void onFail(int errorType, int errorCode);
    }

    private static BenefitService service() {
        return NetHandler.createService(BenefitService.class);
    }

    private static <T> Subscription request(Observable<IncentiveInterfaceResponse<T>> request, final IResponse<T> callback) {
        return request.subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.resultCode == 0 && response.result != null) {
                        callback.onSuccess(response.result);
                    } else {
                        callback.onFail(ERROR_RESULT, response == null ? -1 : response.resultCode);
                    }
                }, throwable -> {
                    TLog.e(BenefitDataHelper.class, "request failed: %s", throwable);
                    callback.onFail(ERROR_REQUEST, -1);
                });
    }

    public static Subscription updateBenefitInfo(IResponse<UserBenefitInfo> callback) {
        return request(service().getBenefitInfo(AccountUtil.getAuthToken()), callback);
    }

    public static Subscription queryBenefitHistory(IResponse<BenefitHistoryResBean> callback) {
        return request(service().queryHistory(AccountUtil.getAuthToken()), callback);
    }

    public static Subscription finishTask(IResponse<TaskFinishResBean> callback, TaskFinishReqBean req) {
        return request(service().finishTask(AccountUtil.getAuthToken(), req), callback);
    }

    public static Subscription getMagicAward(IResponse<TaskFinishResBean> callback) {
        return request(service().getMagicAward(AccountUtil.getAuthToken()), callback);
    }

    /** Looks whether the super chip entry is still to be shown: not once none can be got or exchanged. */
    public static void checkSuperChipShow() {
        updateBenefitInfo(new IResponse<UserBenefitInfo>() {
            @Override
            public void onSuccess(UserBenefitInfo info) {
                boolean hidden = info.getLeft_super_chip() <= 0 && info.super_chip_over_limit == 1
                        && info.getSuper_chip_can_exchange() <= 0;
                PrefUtil.setKey(KEY_SUPER_CHIP_HIDDEN, hidden);
            }

            @Override
            public void onFail(int errorType, int errorCode) {
            }
        });
    }
}

/*
 * Makes the coins server calls. Each public method builds a request from the network service, the
 * account token and fixed version constants, and passes it to one of two wrappers. These differ
 * only in the result code that counts as success: 0 for the coins interface and 2000 for the app's
 * common answer. The wrappers turn every answer into a single onSuccess or onFail on the given
 * callback, which must be non-null. The returned Subscription can be unsubscribed so a closed
 * screen no longer receives the answer.
 */
package com.daltedex.coins.model;

import com.daltedex.coins.constant.Prefkeys;
import com.daltedex.coins.games.drink.DrinkBean;
import com.daltedex.coins.model.bean.CheckinReqBean;
import com.daltedex.coins.model.bean.CheckinResBean;
import com.daltedex.coins.model.bean.CoinsUserInfo;
import com.daltedex.coins.model.bean.EatBean;
import com.daltedex.coins.model.bean.FinishTaskReqBean;
import com.daltedex.coins.model.bean.FinishTaskResBean;
import com.daltedex.coins.model.bean.IncentiveInterfaceResponse;
import com.daltedex.coins.model.bean.RandomRedEnvelopeBean;
import com.daltedex.coins.model.bean.SleepStatusBean;
import com.daltedex.coins.model.bean.UnLockEnvelopeNotiResponse;
import com.daltedex.coins.model.bean.UnLockEnvelopeRankResponse;
import com.daltedex.coins.model.bean.UnLockEnvelopeRequest;
import com.daltedex.coins.model.bean.UnLockEnvelopeResponse;
import com.daltedex.coins.model.bean.WheelDrawResult;
import com.daltedex.coins.model.bean.WheelInfo;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.baseutil.net.model.BaseResponse;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.dialer.base.pref.PrefUtil;

import java.util.HashMap;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The coins server calls: each goes out on a background thread and answers on the main thread, with the
 * result when the server says it went well, else with why it failed (the request failed, or the server
 * answered with an error code).
 */
public class DataRequstHelper {
    /** The request failed: no answer (no network, no server). */
    public static final int ERROR_REQUEST = 1;
    /** The server answered with an error code, or without a result. */
    public static final int ERROR_RESULT = 2;

    /** Result code of a good answer in the coins interface, and in the app's common answer. */
    static final int INCENTIVE_OK = 0;
    /**
     * Success code checked by base(), which the wheel and red envelope calls use.
     */
    static final int BASE_OK = 2000;

    public interface IResponse<T> {
        void onSuccess(T response);

        void onFail(int errorType, int errorCode);
    }

    public interface IRequsetCallback {
        void onSuccess(FinishTaskResBean bean);
    }

    /**
     * A service is requested from NetHandler on every call rather than kept in a field.
     */
    private static CoinsService service() {
        return NetHandler.createService(CoinsService.class);
    }

    private static String token() {
        return AccountUtil.getAuthToken();
    }

    /**
     * Reads the saved reward type, defaulting to 0 when none is saved. It is sent with every
     * unlock-envelope call.
     */
    private static int rewardType() {
        return PrefUtil.getKeyInt(Prefkeys.KEY_HUNDRED_WITHDRAW_REWARD_TYPE, 0);
    }

    /**
     * Subscribed on BackgroundExecutor.postui() and observed on the Android main thread, so the
     * callback always runs on the main thread.
     */
    private static <T> Subscription incentive(Observable<IncentiveInterfaceResponse<T>> request, final IResponse<T> callback) {
        return request.subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Both the code and the result matter: a code-0 answer with a null result
                    // still fails.
                    if (response != null && response.resultCode == INCENTIVE_OK && response.result != null) {
                        callback.onSuccess(response.result);
                    } else {
                        // A null answer reports code −1. The code-0-but-no-result case reports
                        // ERROR_RESULT with code 0.
                        callback.onFail(ERROR_RESULT, response == null ? -1 : response.resultCode);
                    }
                }, throwable -> {
                    TLog.e(DataRequstHelper.class, "request failed: %s", throwable);
                    // Any thrown error, such as a network or parsing error, is logged and reported
                    // as ERROR_REQUEST with code −1; the callback is never told twice.
                    callback.onFail(ERROR_REQUEST, -1);
                });
    }

    /**
     * Same flow as incentive, but for the common answer type, whose success code is 2000.
     */
    private static <T> Subscription base(Observable<BaseResponse<T>> request, final IResponse<T> callback) {
        return request.subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.resultCode == BASE_OK && response.result != null) {
                        callback.onSuccess(response.result);
                    } else {
                        callback.onFail(ERROR_RESULT, response == null ? -1 : response.resultCode);
                    }
                }, throwable -> {
                    TLog.e(DataRequstHelper.class, "request failed: %s", throwable);
                    callback.onFail(ERROR_REQUEST, -1);
                });
    }

    public static Subscription getCoinsUserInfo(IResponse<CoinsUserInfo> callback) {
        // The user info request carries four version constants.
        return incentive(service().getCoinsUserCenterInfo(token(), CoinsService.VERSION_V4, CoinsService.VERSION_EXPE_V1,
                CoinsService.VERSION_EXPE_V2, CoinsService.VERSION_EXPE_V6), callback);
    }

    public static Subscription finishTask(FinishTaskReqBean bean, IResponse<FinishTaskResBean> callback) {
        // Uses the same endpoint as finishTaskForCoinBubbleTest1, which differs only in passing
        // VERSION_EXPE_V1 here.
        return incentive(service().postTaskDone(token(), CoinsService.VERSION_V2, CoinsService.VERSION_V1, bean), callback);
    }

    /** Finishing the coin bubble's task, in the coins version of the bubble test. */
    public static Subscription finishTaskForCoinBubbleTest1(FinishTaskReqBean bean, IResponse<FinishTaskResBean> callback) {
        return incentive(service().postTaskDone(token(), CoinsService.VERSION_V2, CoinsService.VERSION_EXPE_V1, bean), callback);
    }

    public static Subscription postCheckIn(int isDouble, IResponse<CheckinResBean> callback) {
        // isDouble is passed through unchanged in the request body: 1 doubles the check-in coins,
        // 0 does not.
        return incentive(service().postCheckin(token(), CoinsService.VERSION_V2, new CheckinReqBean(isDouble)), callback);
    }

    public static Subscription getWheelMsgQuery(IResponse<WheelInfo> callback) {
        return base(service().getWheelMsgQuery(token(), CoinsService.VERSION_V1), callback);
    }

    public static Subscription getWheelDraw(IResponse<WheelDrawResult> callback) {
        return base(service().getWheelDraw(token(), CoinsService.VERSION_V1), callback);
    }

    public static Subscription redeemRedEnvelopeCoins(IResponse<RandomRedEnvelopeBean> callback, boolean isDouble) {
        HashMap<String, Object> data = new HashMap<>();
        // The flag is sent as the integer 1 or 0 under is_double.
        data.put("is_double", isDouble ? 1 : 0);
        return base(service().redeemRedEnvelopeCoins(token(), data), callback);
    }

    /** A round of the guess-the-envelope game: its envelopes, the user's coins and the guesses left today. */
    public static Subscription getRandomRedEnvelope(String type, IResponse<RandomRedEnvelopeBean> callback) {
        return base(service().getRandomRedEnvelope(token(), type), callback);
    }

    public static Subscription getUnlockInfo(IResponse<UnLockEnvelopeResponse> callback) {
        return incentive(service().getUnlockInfo(token(), CoinsService.VERSION_V1, rewardType()), callback);
    }

    public static Subscription postUnlockCheckin(IResponse<UnLockEnvelopeResponse> callback) {
        return incentive(service().postUnlockCheckin(token(), CoinsService.VERSION_V1, rewardType()), callback);
    }

    public static Subscription postUnlockProgress(UnLockEnvelopeRequest request, IResponse<UnLockEnvelopeResponse> callback) {
        return incentive(service().postUnlockProgress(token(), CoinsService.VERSION_V1, request, rewardType()), callback);
    }

    public static Subscription getUnlockRankLisk(IResponse<UnLockEnvelopeRankResponse> callback) {
        return incentive(service().getUnlockRankLisk(token(), rewardType()), callback);
    }

    public static Subscription getUnlockWinnerList(IResponse<UnLockEnvelopeNotiResponse> callback) {
        return incentive(service().getUnlockWinnerList(token(), rewardType()), callback);
    }

    public static Subscription getEatInfo(IResponse<EatBean> callback) {
        return incentive(service().getEatInfo(token(), CoinsService.VERSION_V1, CoinsService.VERSION_V1, CoinsService.VERSION_EXPE_V1), callback);
    }

    public static Subscription getDrinkInfo(IResponse<DrinkBean> callback) {
        return incentive(service().getDrinkInfo(token(), CoinsService.VERSION_V1, CoinsService.VERSION_EXPE_V1), callback);
    }

    /** The same, asked from a named place (the task reminders name theirs). */
    public static Subscription getEatInfo(IResponse<EatBean> callback, String from) {
        // The from argument is not used; the request is the same as getEatInfo(callback).
        return getEatInfo(callback);
    }

    public static Subscription getDrinkInfo(IResponse<DrinkBean> callback, String from) {
        // Likewise, from is dropped and the plain drink request is made.
        return getDrinkInfo(callback);
    }

    public static Subscription getSleepStatus(IResponse<SleepStatusBean> callback) {
        return incentive(service().getSleepStatus(token(), CoinsService.VERSION_V1, CoinsService.VERSION_EXPE_V1), callback);
    }
}

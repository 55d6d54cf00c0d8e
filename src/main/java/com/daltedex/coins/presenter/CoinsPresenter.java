/*
 * Runs the coins network calls for one screen and reports them through ICoinsAssist.
 * getUserCenterInfo goes through DataRequstHelper and saves each success. postActivate and
 * getConfigs call CoinsService with Rx, subscribing on BackgroundExecutor.postui and observing on
 * the main thread, so their handlers run on the main thread. postActivate ends in
 * getUserCenterInfo whatever the activation result, so the assist always hears about the user
 * center afterwards.
 */
package com.daltedex.coins.presenter;

import com.daltedex.base.tplog.TLog;
import com.daltedex.coins.constant.Prefkeys;
import com.daltedex.coins.model.CoinsService;
import com.daltedex.coins.model.DataRequstHelper;
import com.daltedex.coins.model.bean.CoinsUserInfo;
import com.daltedex.coins.model.bean.ConfigsResBean;
import com.daltedex.coins.model.bean.IncentiveInterfaceResponse;
import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.dialer.base.pref.PrefUtil;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Fetches the user's coins info (user center) and the coins configs for a screen. A user center answer is
 * saved (CoinsInfoManager); when the request fails, the saved info (if any) stands in for the answer once
 * per presenter, after that the failure is told.
 */
public class CoinsPresenter {

    public interface ICoinsAssist {
        void onGetUserCenterInfo(CoinsUserInfo info);

        void onGetUserCenterInfoFailed(int errorCode, int httpStatus);

        void onConfigChanges();
    }

    private final ICoinsAssist mAssist;
    /**
     * Per presenter, saved info may stand in for a failed answer only once, so repeated failures
     * reach onGetUserCenterInfoFailed.
     */
    private boolean mSavedInfoShown = false;

    public CoinsPresenter(ICoinsAssist assist) {
        mAssist = assist;
    }

    public void getUserCenterInfo() {
        DataRequstHelper.getCoinsUserInfo(new DataRequstHelper.IResponse<CoinsUserInfo>() {
            @Override
            public void onSuccess(CoinsUserInfo info) {
                // Saved before the assist is told, so a later failure has this answer to fall back
                // on.
                CoinsInfoManager.getInstance().syncUserInfo(info);
                mAssist.onGetUserCenterInfo(info);
            }

            @Override
            public void onFail(int errorType, int errorCode) {
                CoinsUserInfo saved = CoinsInfoManager.getInstance().getUserInfo();
                TLog.w(CoinsPresenter.class, "user center failed (%d, %d), saved info: %s", errorType, errorCode, saved != null);
                // E.g. the first failure with saved info shows that info; a second failure, or any
                // failure with nothing saved, reports errorType and errorCode. A success does not
                // reset the flag.
                if (saved != null && !mSavedInfoShown) {
                    mSavedInfoShown = true;
                    mAssist.onGetUserCenterInfo(saved);
                } else {
                    mAssist.onGetUserCenterInfoFailed(errorType, errorCode);
                }
            }
        });
    }

    /** Activates the coins system for the user, then fetches the user center. */
    public void postActivate() {
        NetHandler.createService(CoinsService.class)
                .activateCoinsActivity(AccountUtil.getAuthToken(), CoinsService.VERSION_V1)
                .subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Only resultCode 0 marks the user activated; a null response or another code
                    // still goes on to fetch the user center.
                    if (response != null && response.resultCode == 0) {
                        CoinsInfoManager.getInstance().setActivated();
                    }
                    getUserCenterInfo();
                }, throwable -> {
                    TLog.w(CoinsPresenter.class, "activate failed: %s", throwable);
                    // An error also fetches the user center, so the screen gets info or a failure
                    // either way.
                    getUserCenterInfo();
                });
    }

    /** Fetches the coins configs: the cash exchange rate is kept for CoinsEntry.getExchangeRate. */
    public void getConfigs() {
        NetHandler.createService(CoinsService.class)
                .getConfigs(AccountUtil.getAuthToken(), CoinsService.VERSION_V1)
                .subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((IncentiveInterfaceResponse<ConfigsResBean> response) -> {
                    // The rate is stored and the assist told only for an answer with resultCode 0
                    // and a result; anything else is dropped, and errors are only logged.
                    if (response != null && response.resultCode == 0 && response.result != null) {
                        PrefUtil.setKey(Prefkeys.COINS_CASH_EXCHANGE_RATE, response.result.exchange_rate);
                        mAssist.onConfigChanges();
                    }
                }, throwable -> TLog.w(CoinsPresenter.class, "configs failed: %s", throwable));
    }
}

/*
 * Static entry point to the coin feature. It keeps the adapter passed to init and forwards
 * navigation and video-time queries to it, doing nothing or returning defaults while none is set.
 * It hands out the coin task and user-info singletons and reads the exchange rate from
 * preferences. It also runs two flows that fetch user-center info through a CoinsPresenter and
 * show dialogs from its onGetUserCenterInfo callback.
 */
package com.daltedex.coins;

import android.app.Activity;

import com.daltedex.base.ActsEnter;
import com.daltedex.base.tplog.TLog;
import com.daltedex.coins.checkin.CheckinManager;
import com.daltedex.coins.common.CoinEffectiveManager;
import com.daltedex.coins.model.bean.CoinsUserInfo;
import com.daltedex.coins.model.bean.FinishTaskResBean;
import com.daltedex.coins.presenter.CoinsInfoManager;
import com.daltedex.coins.presenter.CoinsPresenter;
import com.daltedex.coins.tasks.BeginnerReceivedDialog;
import com.daltedex.coins.tasks.CoinTaskManager;
import com.daltedex.coins.tasks.ICoinTaskManager;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.tool.matrix_magicring.PreferenceNames;

import java.util.List;

/**
 * 金币业务对外提供的接口
 */
public class CoinsEntry {

    public final static String PENG_ZHANG = PreferenceNames.get("");
    public static final int RESULT_SHOW_NEWER_DLG = 200;
    public static final int RESULT_SHOW_CHECKIN_DLG = 201;
    /**
     * Set only by init and null until then, so every adapter-backed method checks it first.
     */
    private static ICoinAdapter mAdapter = null;

    /**
     * The acts argument is not used; only the adapter is stored, and a later call replaces it.
     */
    public static void init(ActsEnter acts, ICoinAdapter adapter) {
        mAdapter = adapter;
    }

    public static ICoinTaskManager getCoinTaskManager() {
        return CoinTaskManager.getInstance();
    }

    public static CoinsUserInfo getTmpUserInfo() {
        return CoinsInfoManager.getInstance().getUserInfo();
    }

    public static void syncTmpUserInfo(CoinsUserInfo userInfo) {
        CoinsInfoManager.getInstance().syncUserInfo(userInfo);
    }

    public static int getExchangeRate() {
        // The default is 10000 when the key is missing, and a stored zero or negative value is
        // also turned into 10000, so the result is always positive.
        int exchangeRate = PrefUtil.getKeyInt(PreferenceNames.get(""), 10000);
        if (exchangeRate <= 0) {
            return 10000;
        }
        return exchangeRate;
    }


    public static void gotoVideoTab(String url) {
        if (mAdapter != null) {
            mAdapter.gotoVideoTab(url);
        }
    }

    public static void gotoVideoTab() {
        if (mAdapter != null) {
            mAdapter.gotoVideoTab();
        }
    }


    public interface IRequestCallback {

        void onSuccess(int id);

        void onFailed();
    }

    /**
     * Does nothing and never calls back when the coin system is disabled. Otherwise it fetches
     * user-center info. If a matching beginner task still has times left, it finishes that task,
     * reports RESULT_SHOW_NEWER_DLG and returns, so no check-in dialog is shown. If no such task
     * is found, it shows the daily check-in dialog instead. onFailed is never called.
     */
    public static void checkBeginnerRewardEnable(final Activity activity, final IRequestCallback callback) {
        if (!CoinEffectiveManager.isCoinSystemEnable()) {
            TLog.i(CoinsEntry.class, PreferenceNames.get(""));
            return;
        }
        new CoinsPresenter(new CoinsPresenter.ICoinsAssist() {
            @Override
            public void onGetUserCenterInfo(CoinsUserInfo info) {
                if (info != null && info.getNew_user_task_info() != null) {
                    List<CoinsUserInfo.TaskItemInfo> taskList = info.getNew_user_task_info().getTasks_detail();
                    // Tasks are scanned in list order and the first one that matches with
                    // left_times above zero ends the scan. A task matching the else-branch key
                    // only sets a boolean preference, and scanning goes on.
                    for (CoinsUserInfo.TaskItemInfo item : taskList) {
                        if (PreferenceNames.get("").equals(item.getTask_id())
                                && item.getLeft_times() > 0) {
                            CoinTaskManager.getInstance().finishTask(PreferenceNames.get(""), 0, activity, new ICoinTaskManager.ITaskFinishState() {
                                @Override
                                public void taskFinished(FinishTaskResBean resultBean) {
                                    // Shows the reward amount from the finish result; on error
                                    // only a toast is shown.
                                    BeginnerReceivedDialog dialog = new BeginnerReceivedDialog(activity, resultBean.getRmb_num());
                                    dialog.show();
                                    TLog.i(CoinsEntry.class, PreferenceNames.get(""));
                                }

                                @Override
                                public void error(String errorMessage) {
                                    ToastUtil.showMessage(activity, PreferenceNames.get(""));
                                }
                            });

                            // onSuccess fires as soon as finishTask has been started, not after
                            // its result arrives, and only when a callback was given.
                            if (null != callback) {
                                callback.onSuccess(RESULT_SHOW_NEWER_DLG);
                            }
                            return;
                        } else if (PreferenceNames.get("").equals(item.getTask_id())) {
                            PrefUtil.setKey(PreferenceNames.get(""), true);
                        }
                    }
                    // Reached only when no pending beginner task was found; the check-in info is
                    // read just to log it, and the dialog receives the whole info.
                    CoinsUserInfo.CheckinInfo checkinInfo = info.getSignin_info();
                    TLog.i(CoinsEntry.class, PreferenceNames.get(""), checkinInfo);
                    CheckinManager.getInstance().showDailyCheckinDialog(activity, info);
                }

            }

            // Request failures are ignored here, so the caller's callback is not told about them.
            @Override
            public void onGetUserCenterInfoFailed(int errorCode, int httpStatus) {

            }

            @Override
            public void onConfigChanges() {

            }
        }).getUserCenterInfo();
    }


    /**
     * Runs the same fetch without the coin-system check or the task scan: any non-null info leads
     * straight to the daily check-in dialog, and failures are ignored.
     */
    public static void checkCheckInDialogShow(final Activity activity) {
        TLog.i(CoinsEntry.class, PreferenceNames.get(""));
        new CoinsPresenter(new CoinsPresenter.ICoinsAssist() {
            @Override
            public void onGetUserCenterInfo(CoinsUserInfo info) {
                if (info == null) return;
                CoinsUserInfo.CheckinInfo checkinInfo = info.getSignin_info();
                TLog.i(CoinsEntry.class, PreferenceNames.get(""), checkinInfo);
                CheckinManager.getInstance().showDailyCheckinDialog(activity, info);
            }

            @Override
            public void onGetUserCenterInfoFailed(int errorCode, int httpStatus) {

            }

            @Override
            public void onConfigChanges() {

            }
        }).getUserCenterInfo();
    }

    public static void gotoCoinsTab() {
        if (mAdapter != null) {
            mAdapter.gotoCoinsTab();
        }
    }

    public static long getVideoWatchTimeToday() {
        // Returns 0 while no adapter has been set.
        return mAdapter != null ? mAdapter.getVideoWatchTimeToday() : 0L;
    }

    public static boolean isAdPlanTypeV2() {
        if (mAdapter != null) {
            // False when no adapter is set or when its plan type does not equal the preference
            // key, including a null plan type.
            return PreferenceNames.get("").equals(mAdapter.getAdPlanType());
        }

        return false;
    }

}

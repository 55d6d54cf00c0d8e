/*
 * A process-wide singleton that hands a task's availability, text, icon, finished state and action
 * to the IDoCoinTask given by init, answering false, empty text, icon 0 or no action until then.
 * Coins are claimed three ways: finishTask and finishTaskDialog through
 * DataRequstHelper.finishTask, and finishNewerTask through CoinsService with version V2. Each
 * claim the server accepts with res true passes through keepTotalCoins, which copies the new total
 * into the saved CoinsUserInfo. The stage and challenge lookups both fetch the whole user center
 * through updateData, which saves it as well.
 */
package com.daltedex.coins.tasks;

import android.app.Activity;
import android.text.SpannableString;

import com.daltedex.base.tplog.TLog;
import com.daltedex.coins.common.DoubleRewardDialog;
import com.daltedex.coins.model.CoinsService;
import com.daltedex.coins.model.DataRequstHelper;
import com.daltedex.coins.model.bean.CoinsUserInfo;
import com.daltedex.coins.model.bean.FinishTaskReqBean;
import com.daltedex.coins.model.bean.FinishTaskResBean;
import com.daltedex.coins.model.bean.NewerTaskReqBean;
import com.daltedex.coins.presenter.CoinsInfoManager;
import com.daltedex.base.ad.videoad.VideoRequestCallback;
import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.lottery.R;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * The coins tasks: the app says which tasks it can do, their texts and icons, whether one is done, and does
 * them (IDoCoinTask); a done task's coins are taken from the server (finishTask), which then counts the
 * task's times down. The user's saved coins follow each answer.
 */
public class CoinTaskManager implements ICoinTaskManager {
    private static final CoinTaskManager INSTANCE = new CoinTaskManager();

    /**
     * Set by init and null until then; every accessor below checks it.
     */
    private IDoCoinTask mDoCoinTask;

    public interface TaskFinishCallback {
        void onSuccess(FinishTaskResBean bean);

        void onFail(int errCode, int resultCode);
    }

    private CoinTaskManager() {
    }

    public static CoinTaskManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void init(IDoCoinTask taskCallBack) {
        // A later init replaces the earlier callback.
        mDoCoinTask = taskCallBack;
    }

    public boolean isTaskEnable(String taskId) {
        return mDoCoinTask != null && mDoCoinTask.isTaskEnable(taskId);
    }

    public boolean isCoinTaskFinished(String taskId) {
        return mDoCoinTask != null && mDoCoinTask.isTaskFinished(taskId);
    }

    public String getText(String taskId) {
        return mDoCoinTask != null ? mDoCoinTask.getTaskText(taskId) : "";
    }

    public int getIconResource(String taskId) {
        return mDoCoinTask != null ? mDoCoinTask.getTaskIcon(taskId) : 0;
    }

    /** A task's action: takes its coins when the app has it done, else has the app do it. */
    public void doCoinTask(CoinsUserInfo.TaskItemInfo taskInfo, Activity activity) {
        // Does nothing before init or without task info.
        if (taskInfo == null || mDoCoinTask == null) {
            return;
        }
        final String taskId = taskInfo.getTask_id();
        // A task the app reports as finished is claimed at once, and the toast shows the coins the
        // server gave; otherwise the app is asked to do the task.
        if (isCoinTaskFinished(taskId)) {
            finishTask(taskId, 0, activity, new ITaskFinishState() {
                @Override
                public void taskFinished(FinishTaskResBean response) {
                    ToastUtil.showMessage(activity, activity.getString(R.string.coins_task_award, response.getCoin_num()));
                }

                @Override
                public void error(String error) {
                    ToastUtil.showMessage(activity, error);
                }
            });
        } else {
            mDoCoinTask.doTask(taskId, activity);
        }
    }

    /**
     * Only the total is updated, and only when saved info exists and the answer's total is above
     * 0, so a zero total never overwrites it; e.g. saved 1200 and an answer total of 1500 saves
     * 1500.
     */
    private static void keepTotalCoins(FinishTaskResBean bean) {
        CoinsUserInfo saved = CoinsInfoManager.getInstance().getUserInfo();
        if (saved != null && bean.getTotal_coin_num() > 0) {
            saved.setTotal_coin_num(bean.getTotal_coin_num());
            CoinsInfoManager.getInstance().syncUserInfo(saved);
        }
    }

    @Override
    public void finishTask(String taskType, int stage, Activity activity, ITaskFinishState callback) {
        DataRequstHelper.finishTask(new FinishTaskReqBean(0, taskType), new DataRequstHelper.IResponse<FinishTaskResBean>() {
            @Override
            public void onSuccess(FinishTaskResBean response) {
                // res false is a handled answer, not a failure: the callback gets the not-finished
                // text instead of coins.
                if (response.isRes()) {
                    keepTotalCoins(response);
                    if (callback != null) {
                        callback.taskFinished(response);
                    }
                } else if (callback != null) {
                    // With a callback, activity must be non-null, since the error text is read
                    // from it.
                    callback.error(activity.getString(R.string.coins_task_not_finished));
                }
            }

            @Override
            public void onFail(int errorType, int errorCode) {
                TLog.w(CoinTaskManager.class, "finish %s failed: %d %d", taskType, errorType, errorCode);
                if (callback != null) {
                    callback.error(activity.getString(R.string.coins_network_error));
                }
            }
        });
    }

    /** Takes a newer task's (or its sub task's) coins. */
    public void finishNewerTask(String taskId, Activity activity, ITaskFinishState callback) {
        NetHandler.createService(CoinsService.class)
                .postNewerTaskDone(AccountUtil.getAuthToken(), CoinsService.VERSION_V2, new NewerTaskReqBean(taskId))
                .subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Success needs all four: a response, resultCode 0, a result and res true;
                    // anything else reports not finished.
                    if (response != null && response.resultCode == 0 && response.result != null && response.result.isRes()) {
                        // The newer task answer becomes a FinishTaskResBean, so keepTotalCoins and
                        // the callback get the same type as other claims.
                        FinishTaskResBean bean = new FinishTaskResBean().adapter(response.result);
                        keepTotalCoins(bean);
                        if (callback != null) {
                            callback.taskFinished(bean);
                        }
                    } else if (callback != null) {
                        callback.error(activity.getString(R.string.coins_task_not_finished));
                    }
                }, throwable -> {
                    TLog.w(CoinTaskManager.class, "finish newer %s failed: %s", taskId, throwable);
                    if (callback != null) {
                        callback.error(activity.getString(R.string.coins_network_error));
                    }
                });
    }

    /**
     * Takes a task's coins and offers to double them with a video (a double-reward dialog of the given ad
     * places); the doubled coins are taken when the video has rewarded.
     */
    public void finishTaskDialog(String taskId, Activity activity, String title, int videoTu, int flowTu,
                                 String doubleTitle, String eventSource, Map<String, Object> eventMap,
                                 TaskFinishCallback callback) {
        DataRequstHelper.finishTask(new FinishTaskReqBean(0, taskId), new DataRequstHelper.IResponse<FinishTaskResBean>() {
            @Override
            public void onSuccess(FinishTaskResBean bean) {
                // A refused claim only shows a toast, when there is an activity; the callback
                // hears nothing in that case.
                if (!bean.isRes()) {
                    if (activity != null) {
                        ToastUtil.showMessage(activity, activity.getString(R.string.coins_task_not_finished));
                    }
                    return;
                }
                keepTotalCoins(bean);
                if (callback != null) {
                    // The callback hears the first claim before any dialog, and again with the
                    // doubled answer if the video rewards, so it can get onSuccess twice.
                    callback.onSuccess(bean);
                }
                // Without a live activity no double dialog is shown, but the coins are already
                // claimed.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // The dialog shows the coins just given and the new total, with title wrapped in a
                // plain SpannableString.
                new DoubleRewardDialog(videoTu, flowTu, new SpannableString(title), bean.getCoin_num(), bean.getTotal_coin_num(),
                        eventSource, eventMap, activity, null, new VideoRequestCallback() {
                    @Override
                    public void onReward() {
                        super.onReward();
                        // The second claim is made only after the video's reward callback, and
                        // sends the coins of the first claim along with the task id.
                        DataRequstHelper.finishTask(new FinishTaskReqBean(1, bean.getCoin_num(), taskId),
                                new DataRequstHelper.IResponse<FinishTaskResBean>() {
                                    @Override
                                    public void onSuccess(FinishTaskResBean doubled) {
                                        // activity is non-null here, since the dialog is built
                                        // only after the null check above.
                                        if (!doubled.isRes()) {
                                            ToastUtil.showMessage(activity, activity.getString(R.string.coins_task_not_finished));
                                            return;
                                        }
                                        keepTotalCoins(doubled);
                                        // doubleTitle is the text of the success toast.
                                        ToastUtil.showMessage(activity, doubleTitle);
                                        if (callback != null) {
                                            callback.onSuccess(doubled);
                                        }
                                    }

                                    @Override
                                    public void onFail(int errorType, int errorCode) {
                                        // A network failure of either claim reaches
                                        // callback.onFail with errorType and errorCode.
                                        if (callback != null) {
                                            callback.onFail(errorType, errorCode);
                                        }
                                    }
                                });
                    }
                }).show();
            }

            @Override
            public void onFail(int errorType, int errorCode) {
                if (callback != null) {
                    callback.onFail(errorType, errorCode);
                }
            }
        });
    }

    /** The newer tasks' stages, from the user center. */
    @Override
    public void getStageInfo(IGetInfoCallback getInfoCallback) {
        updateData(new IGetInfoCallback<CoinsUserInfo>() {
            @Override
            public void getSuccess(CoinsUserInfo response) {
                // Passes on only the newer task part of the user center; the raw IGetInfoCallback
                // accepts any type.
                getInfoCallback.getSuccess(response.getNewer_task_info());
            }

            @Override
            public void getFailed(String error) {
                getInfoCallback.getFailed(error);
            }
        });
    }

    /** The daily tasks (the challenges of a stage), from the user center. */
    @Override
    public void getChallengeInfo(int stage, IGetInfoCallback getInfoCallback) {
        updateData(new IGetInfoCallback<CoinsUserInfo>() {
            @Override
            public void getSuccess(CoinsUserInfo response) {
                // Passes on the user center's daily task list.
                getInfoCallback.getSuccess(response.getDaily_task());
            }

            @Override
            public void getFailed(String error) {
                getInfoCallback.getFailed(error);
            }
        });
    }

    @Override
    public void updateData(IGetInfoCallback<CoinsUserInfo> callback) {
        DataRequstHelper.getCoinsUserInfo(new DataRequstHelper.IResponse<CoinsUserInfo>() {
            @Override
            public void onSuccess(CoinsUserInfo response) {
                // Every fetch here also refreshes the saved info, as CoinsPresenter's fetch does.
                CoinsInfoManager.getInstance().syncUserInfo(response);
                callback.getSuccess(response);
            }

            @Override
            public void onFail(int errorType, int errorCode) {
                // The failure text joins type and code, e.g. 2 and 500 give "2:500".
                callback.getFailed(errorType + ":" + errorCode);
            }
        });
    }
}

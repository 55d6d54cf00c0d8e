/*
 * Defines the contract between the coin-task feature and a manager. The manager is initialised
 * with a task handler, reports task completion, and fetches stage, challenge and user data through
 * success-or-failure callbacks. The constants are task type keys.
 */
package com.daltedex.coins.tasks;

import android.app.Activity;

import com.daltedex.coins.model.bean.CoinsUserInfo;
import com.daltedex.coins.model.bean.FinishTaskResBean;
import com.tool.matrix_magicring.PreferenceNames;

public interface ICoinTaskManager {
    /**
     * Interface fields are implicitly static final, so each key is resolved once through
     * PreferenceNames when the interface is initialised.
     */
    String PERMISSION_ALLOW = PreferenceNames.get("");
    String UNLOCK_CATEGORY = PreferenceNames.get("");
    String SET_CALLER_SHOW = PreferenceNames.get("");
    String WATCH_FIVE_VIDEO = PreferenceNames.get("");
    String WATCH_AD = PreferenceNames.get("");
    String RED_ENVELOPE_RAIN = PreferenceNames.get("");
    String RANDOM_AWARD = PreferenceNames.get("");
    String CHALLENGE_SONG = PreferenceNames.get("");
    String LOG_IN = PreferenceNames.get("");
    String KS_WIDGET_TASK = PreferenceNames.get("");
    String KS_WATCH_VIDEO_TASK = PreferenceNames.get("");

    interface IDoCoinTask {

        // 是否可以做任务
        boolean isTaskEnable(String taskApi);
        // 任务是否已经完成
        boolean isTaskFinished(String taskApi);
        // 开始任务
        void doTask(String taskApi, Activity activity);
        // 获取任务文案
        String getTaskText(String taskApi);
        // 获取任务icon
        int getTaskIcon(String taskApi);
    }

    /**
     * Generic result callback. getStageInfo and getChallengeInfo take it as a raw type, so their
     * response type is not fixed here.
     */
    interface IGetInfoCallback<T> {
        void getSuccess(T response);
        void getFailed(String error);
    }

    interface ITaskFinishState {
        void taskFinished(FinishTaskResBean response);
        void error(String error);
    }

    /**
     * Receives the IDoCoinTask handler, whose methods report task state, text and icons and start
     * tasks.
     */
    void init(IDoCoinTask taskCallBack);

    // 完成任务请求的返回
    void finishTask(String taskType, int stage, Activity activity, ITaskFinishState callback);

    // 获取阶段数据
    void getStageInfo(IGetInfoCallback getInfoCallback);

    // 获取挑战数据
    void getChallengeInfo(int stage, IGetInfoCallback getInfoCallback);

    void updateData(IGetInfoCallback<CoinsUserInfo> callback);

}

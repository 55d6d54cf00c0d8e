package com.daltedex.lottery;

import android.app.Activity;
import android.content.Context;

import com.daltedex.coins.permission.PermissionGuideManager;
import com.daltedex.coins.tasks.ICoinTaskManager;
import com.daltedex.dialer.base.account.AccountUtil;

/**
 * The coins tasks the app does itself: signing in and opening the permissions are done when the user is
 * signed in and the permissions are open; every other task is done where the coins tab sends the user.
 * Each task's button reads "go and do it", with the app's task icon.
 */
public class LotteryCoinTaskAdapter implements ICoinTaskManager.IDoCoinTask {
    static final String LOGIN_FROM = "coins_task";

    private final Context mContext;

    public LotteryCoinTaskAdapter(Context context) {
        mContext = context;
    }

    @Override
    public boolean isTaskEnable(String taskApi) {
        return true;
    }

    @Override
    public boolean isTaskFinished(String taskApi) {
        if (ICoinTaskManager.LOG_IN.equals(taskApi)) {
            return AccountUtil.isLogged();
        } else if (ICoinTaskManager.PERMISSION_ALLOW.equals(taskApi)) {
            return PermissionGuideManager.isToastPermissionOpen(mContext);
        }
        return false;
    }

    @Override
    public void doTask(String taskApi, Activity activity) {
        if (ICoinTaskManager.LOG_IN.equals(taskApi)) {
            AccountUtil.login(activity, LOGIN_FROM);
        } else if (ICoinTaskManager.PERMISSION_ALLOW.equals(taskApi)) {
            PermissionGuideManager.actionHuaweiToastPermission(activity);
        }
    }

    @Override
    public String getTaskText(String taskApi) {
        return mContext.getString(R.string.coins_task_go);
    }

    @Override
    public int getTaskIcon(String taskApi) {
        return R.drawable.icon_coin_task;
    }
}

/*
 * Handles the server's answer to the auto check-in request for a CheckinManager and its activity.
 * On a non-null result while the activity is alive, it asks CoinsPresenter for the user center
 * info and hands the result to an AutoCheckinUserInfoCallback. On failure it logs and shows a
 * toast.
 */
package com.daltedex.coins.checkin;

import android.app.Activity;

import com.daltedex.base.tplog.TLog;
import com.daltedex.base.utils.ContextUtil;
import com.daltedex.coins.model.DataRequstHelper;
import com.daltedex.coins.model.bean.CheckinResBean;
import com.daltedex.coins.presenter.CoinsPresenter;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.tool.matrix_magicring.PreferenceNames;

/*package */

class AutoCheckinResponse implements DataRequstHelper.IResponse<CheckinResBean> {
    final CheckinManager manager;
    final Activity activity;

    AutoCheckinResponse(CheckinManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onSuccess(CheckinResBean checkinResBean) {
        TLog.i(CheckinManager.class, PreferenceNames.decode(""), checkinResBean);
        if (checkinResBean == null)
            return;

        // Both checks come after the log, so every answer is logged. A finished activity stops the
        // flow before any user info is fetched.
        if (!ContextUtil.activityIsAlive(activity))
            return;

        CoinsPresenter coinsPresenter = new CoinsPresenter(new AutoCheckinUserInfoCallback(this, checkinResBean));

        coinsPresenter.getUserCenterInfo();
    }

    @Override
    public void onFail(int errorType, int errorCode) {
        TLog.i(CheckinManager.class,PreferenceNames.decode(""));
        if (ContextUtil.activityIsAlive(activity)) {
            ToastUtil.showMessage(activity, PreferenceNames.decode(""));
        }
    }
}

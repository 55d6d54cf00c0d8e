package com.daltedex.coins.games.charge;

import com.daltedex.coins.model.DataRequstHelper;
import com.daltedex.coins.model.bean.CoinsUserInfo;
import com.daltedex.dialer.base.ContextUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tool.matrix_magicring.PreferenceNames;

/**
 * Keeps the battery screen's charge task up to date: asks the coins centre how many charge rewards are left today
 * and, once told, has the screen refresh.
 */
class BatteryTaskViewManager {
    private final BatteryStateActivity_v3 mActivity;

    BatteryTaskViewManager(BatteryStateActivity_v3 activity) {
        mActivity = activity;
    }

    void loadData() {
        DataRequstHelper.getCoinsUserInfo(new DataRequstHelper.IResponse<CoinsUserInfo>() {
            @Override
            public void onSuccess(CoinsUserInfo info) {
                if (info == null || info.getRecharge_phone() == null || !ContextUtil.activityIsAlive(mActivity)) {
                    return;
                }
                ChargeStateManager.getInstance().setTaskTimeLeft(info.getRecharge_phone().getLeft_times());
                // the event the battery screen observes
                LiveEventBus.get(PreferenceNames.decode("")).post(ChargeStateManager.getInstance().isCharging());
            }

            @Override
            public void onFail(int errorReason, int error) {
            }
        });
    }
}

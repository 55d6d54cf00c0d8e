/*
 * Runs the daily check-in flow of the coin feature through one eagerly created singleton.
 * showDailyCheckinDialog either offers a random offline-coin reward first, with a video-backed
 * doubling option, and then goes on to the check-in gate, or it goes straight to the gate.
 * realShowCheckInDialog checks the coin-system switch and the server's sign-in info before
 * autoCheckIn posts the check-in, and the reply goes to an AutoCheckinResponse that holds this
 * manager. Per-day state is kept in preference keys formatted with today's date, so each new date
 * starts with no key present.
 */
package com.daltedex.coins.checkin;

import android.app.Activity;
import android.text.SpannableString;

import com.daltedex.base.AdPlanUtil;
import com.daltedex.base.ad.TuUtil;
import com.daltedex.base.ad.videoad.VideoRequestCallback;
import com.daltedex.base.tplog.TLog;
import com.daltedex.base.utils.ContextUtil;
import com.daltedex.base.utils.DateUtil;
import com.daltedex.coins.checkin.dialog.DailyCheckinDialog;
import com.daltedex.coins.common.CoinEffectiveManager;
import com.daltedex.coins.common.DoubleRewardDialog;
import com.daltedex.coins.common.DoubleRewardSuccessDialog;
import com.daltedex.coins.model.DataRequstHelper;
import com.daltedex.coins.model.bean.CoinsUserInfo;
import com.daltedex.coins.model.bean.FinishTaskReqBean;
import com.daltedex.coins.model.bean.FinishTaskResBean;
import com.daltedex.coins.presenter.CoinsPresenter;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.lottery.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tool.matrix_magicring.PreferenceNames;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckinManager {
    private static final CheckinManager INSTANCE = new CheckinManager();
    SeniorCheckHelper mSeniorCheckHelper;
    DailyCheckinDialog mAutoCheckinDialog = null;

    private CheckinManager() {
    }

    public static CheckinManager getInstance() {
        return INSTANCE;
    }

    /**
     * Releases the helper only if it has been set; when it is null nothing happens.
     */
    public void deInitialize() {
        if (mSeniorCheckHelper != null) {
            mSeniorCheckHelper.release();
        }
    }

    /**
     * Only the presence of today's date-formatted key counts, so any stored value means the user
     * has checked in today.
     */
    public boolean hasCheckinToday() {
        boolean hasCheckIn = PrefUtil.containsKey(String.format(PreferenceNames.decode(""), DateUtil.today()));
        TLog.i(CheckinManager.class, PreferenceNames.decode(""), hasCheckIn);
        return hasCheckIn;
    }

    /**
     * A null user info ends the flow at once, and neither the reward offer nor the check-in runs.
     */
    public void showDailyCheckinDialog(final Activity activity, CoinsUserInfo coinsUserInfo) {
        TLog.i(CheckinManager.class, PreferenceNames.decode(""), coinsUserInfo, AdPlanUtil.isNormalChannel());

        if (coinsUserInfo == null)
            return;

        // With the key missing, the default of -1 fails the "> 1" test, so users with no stored
        // count skip the reward offer and go straight to check-in.
        boolean isTotalPVNew2 = PrefUtil.getKeyInt(PreferenceNames.decode(""), -1) > 1;
        boolean hasCheckin = PrefUtil.containsKey(String.format(PreferenceNames.decode(""), DateUtil.today()));

        TLog.i(CheckinManager.class, PreferenceNames.decode(""), isTotalPVNew2, hasCheckin);


        if (isTotalPVNew2 && AdPlanUtil.isNormalChannel() && coinsUserInfo.offline_coin != null && coinsUserInfo.offline_coin.coin_list != null && coinsUserInfo.offline_coin.coin_list.size() > 0) {
            List<Integer> listWrapper = coinsUserInfo.offline_coin.coin_list;
            // Math.random() falls in [0, 1), so for a list of 3 a draw of 0.7 gives 2.1, which
            // truncates to index 2.
            int randomIndex = (int) (Math.random() * listWrapper.size());

            TLog.i(CheckinManager.class, PreferenceNames.decode(""), randomIndex);

            // This clamps the index back to 0 if the product ever reaches the list size, so get()
            // cannot go out of range.
            randomIndex = randomIndex >= listWrapper.size() ? 0 : randomIndex;
            long coin = coinsUserInfo.offline_coin.coin_list.get(randomIndex);
            DoubleRewardDialog doubleRewardDialog = new DoubleRewardDialog(TuUtil.getOfflineIncentiveTU(),
                    TuUtil.getOfflineStreamTU(), new SpannableString(PreferenceNames.decode("")), coin, coinsUserInfo.getTotal_coin_num(), PreferenceNames.decode(""),
                    null, activity, v -> {
                // 保护
                if (!ContextUtil.activityIsAlive(activity))
                    return;

                // 直接点击关闭按钮
                if (v != null) {
                    if (v.getId() == R.id.tv_close) {
                        TLog.i(CheckinManager.class, PreferenceNames.decode(""));
                        realShowCheckInDialog(activity, coinsUserInfo.getSignin_info());
                    }
                } else {
                    realShowCheckInDialog(activity, coinsUserInfo.getSignin_info());
                }
            }, new VideoRequestCallback() {
                @Override
                public void onReward() {
                    super.onReward();
                    // The reward callback can arrive after the activity has gone, so it stops
                    // early rather than start a request tied to a dead activity.
                    if (!ContextUtil.activityIsAlive(activity))
                        return;

                    TLog.i(CheckinManager.class,PreferenceNames.decode(""));

                    // The chosen coin value is narrowed to int for the request. A failed request
                    // reaches the empty onFail, so this path never continues to the check-in.
                    DataRequstHelper.finishTask(new FinishTaskReqBean(0, (int) coin, PreferenceNames.decode("")),
                            new DataRequstHelper.IResponse<FinishTaskResBean>() {
                                @Override
                                public void onSuccess(FinishTaskResBean finishTaskResBean) {
                                    // A null body and a negative result are both treated alike and
                                    // end the chain without a dialog.
                                    if (finishTaskResBean == null)
                                        return;

                                    if (!finishTaskResBean.isRes())
                                        return;

                                    if (!ContextUtil.activityIsAlive(activity))
                                        return;

                                    DoubleRewardSuccessDialog doubleRewardSuccessDialog = new DoubleRewardSuccessDialog(-1,new SpannableString(PreferenceNames.decode("")), finishTaskResBean.getCoin_num(),
                                            finishTaskResBean.getTotal_coin_num(), PreferenceNames.decode(""), null, activity, null);

                                    // Check-in only proceeds once the success dialog is dismissed,
                                    // which keeps the two dialogs from overlapping.
                                    doubleRewardSuccessDialog.setOnDismissListener(dialog -> {
                                        doubleRewardSuccessDialog.dismiss();
                                        realShowCheckInDialog(activity, coinsUserInfo.getSignin_info());
                                    });
                                    doubleRewardSuccessDialog.show();

                                }

                                @Override
                                public void onFail(int errorType, int errorCode) {


                                }
                            });
                }
            });

            doubleRewardDialog.show();

            // The date key is written right after the offer is shown, whatever the user then
            // picks.
            PrefUtil.setKey(String.format(PreferenceNames.decode(""), DateUtil.today()), 1);
        } else {
            realShowCheckInDialog(activity, coinsUserInfo.getSignin_info());
        }
    }

    /**
     * The gates run in order: coin-system switch, sign-in info present, eligibility, status 0, and
     * not yet checked in today. It ends by calling autoCheckIn rather than showing anything
     * itself.
     */
    private void realShowCheckInDialog(Activity activity, CoinsUserInfo.CheckinInfo checkinInfo) {
        TLog.i(CheckinManager.class, PreferenceNames.decode(""),checkinInfo);
        // 如果金币系统未开启，直接不显示
        if (!CoinEffectiveManager.isCoinSystemEnable()) {
            return;
        }

        // 如果签到信息未下发，直接不显示
        if (checkinInfo == null)
            return;

        // 如果没有签到资格，直接不显示
        if (!checkinInfo.isCan_signin())
            return;

        // 签到状态非 0，直接不显示
        if (checkinInfo.getStatus() != 0)
            return;

        // 今天已经签到，直接不显示
        if (CheckinManager.getInstance().hasCheckinToday())
            return;

        autoCheckIn(activity, checkinInfo);
    }

    /**
     * The caller must pass non-null checkinInfo, because its getters are called straight away;
     * both callers in this class rule out null first.
     */
    public void autoCheckIn(final Activity activity, CoinsUserInfo.CheckinInfo checkinInfo) {
        Map<String, Object> params = new HashMap<>();
        params.put(PreferenceNames.decode(""), checkinInfo.getCont_day());
        params.put(PreferenceNames.decode(""), checkinInfo.getDay_index());
        params.put(PreferenceNames.decode(""), checkinInfo.getStop_signin());

        // The reply handler receives this manager and the activity, so handling the response is
        // left to AutoCheckinResponse.
        DataRequstHelper.postCheckIn(0, new AutoCheckinResponse(this, activity));
    }

    /**
     * Records a flag in preferences and posts true on a LiveEventBus channel, so observers of that
     * channel learn that the automatic check-in finished.
     */
    final void autoCheckInComplete() {
        TLog.w(PreferenceNames.decode(""), PreferenceNames.decode(""));
        PrefUtil.setKey(PreferenceNames.decode(""), true);
        LiveEventBus.get(PreferenceNames.decode("")).post(true);
    }

    /**
     * Fetches user-center info through a new presenter and applies the same sign-in gates as
     * realShowCheckInDialog. It skips the coin-system switch and today's check, so it can post a
     * check-in on a day one was already made.
     */
    public void testCheckBeginnerCheckIn(Activity activity) {
        CoinsPresenter coinsPresenter = new CoinsPresenter(new CoinsPresenter.ICoinsAssist() {
            @Override
            public void onGetUserCenterInfo(CoinsUserInfo coinsUserInfo) {
                if (coinsUserInfo == null)
                    return;

                CoinsUserInfo.CheckinInfo checkinInfo = coinsUserInfo.getSignin_info();
                TLog.i(CheckinManager.class, PreferenceNames.decode(""), checkinInfo);

                // 如果签到信息未下发，直接不显示
                if (checkinInfo == null)
                    return;

                // 如果没有签到资格，直接不显示
                if (!checkinInfo.isCan_signin())
                    return;

                // 签到状态非 0，直接不显示
                if (checkinInfo.getStatus() != 0)
                    return;

                autoCheckIn(activity, checkinInfo);
            }

            @Override
            public void onGetUserCenterInfoFailed(int errorType, int errorCode) {

            }

            @Override
            public void onConfigChanges() {

            }
        });
        // The result arrives later through onGetUserCenterInfo. The failure and config-change
        // callbacks do nothing.
        coinsPresenter.getUserCenterInfo();
    }
}

/*
 * Runs the senior check-in reward flow: a rewarded video ad is requested, and once the ad reports
 * a reward the helper asks the server to finish the check-in task and then shows a result dialog.
 * The constructor builds the video adapter at once, so seniorCheckInRequestAd can be called right
 * after construction, and release destroys that adapter. A finished task first reports false to
 * the caller's callback, then true once the user is done with the follow-up dialog. While
 * check-ins remain, watching another video from the double-reward dialog runs the finish step
 * again, so the flow can repeat until the server reports zero left times.
 */
package com.daltedex.coins.checkin;

import android.app.Activity;
import android.text.SpannableString;

import com.daltedex.base.ad.IAdStateChange;
import com.daltedex.base.ad.TuUtil;
import com.daltedex.base.ad.videoad.VideoAdAdapter;
import com.daltedex.base.ad.videoad.VideoRequestCallback;
import com.daltedex.base.ad.views.VideoLoadingDialog;
import com.daltedex.base.tplog.TLog;
import com.daltedex.base.utils.ContextUtil;
import com.daltedex.base.view.SpanText;
import com.daltedex.coins.checkin.dialog.SeniorCheckInDialog;
import com.daltedex.coins.common.CoinsStatRecorder;
import com.daltedex.coins.common.DoubleRewardDialog;
import com.daltedex.coins.common.DoubleRewardSuccessDialog;
import com.daltedex.coins.model.Callback;
import com.daltedex.coins.model.DataRequstHelper;
import com.daltedex.coins.model.bean.CoinsUserInfo;
import com.daltedex.coins.model.bean.FinishTaskReqBean;
import com.daltedex.coins.model.bean.FinishTaskResBean;
import com.tool.matrix_magicring.PreferenceNames;

public class SeniorCheckHelper {

    private static final String TAG = "";

    private VideoAdAdapter mSeniorVideoAdAdapter;
    private Activity mAttachActivity;

    /**
     * Shared with the dialogs opened below; on the last check-in its senior sign-in left times is
     * set to 0 before the summary dialog is built from it.
     */
    private CoinsUserInfo.CheckinInfo mCheckinInfo;

    public SeniorCheckHelper(Activity activity, CoinsUserInfo.CheckinInfo checkinInfo) {
        mAttachActivity = activity;
        mCheckinInfo = checkinInfo;
        initVideoAd();
    }

    /**
     * Builds the adapter with the value TuUtil returns for this activity and attaches a loading
     * dialog. The reward hook here does nothing extra, because the per-request IAdStateChange in
     * seniorCheckInRequestAd carries the follow-up work.
     */
    private void initVideoAd() {
        mSeniorVideoAdAdapter = new VideoAdAdapter(mAttachActivity,
                TuUtil.getSeniorCheckInRewardIncentive(mAttachActivity), new VideoRequestCallback() {
                    @Override
                    public void onReward() {
                        super.onReward();
                    }
                });
        mSeniorVideoAdAdapter.setLoadingDialog(new VideoLoadingDialog(mAttachActivity, true));
    }

    /**
     * Destroys the adapter built in the constructor; the null check only guards the field.
     */
    public void release() {
        if (mSeniorVideoAdAdapter != null) {
            mSeniorVideoAdAdapter.destroy();
        }
    }


    /**
     * The callback is reached only through doReward, so if the adapter is null or no reward is
     * granted, the callback is never called.
     */
    public void seniorCheckInRequestAd(Callback<Boolean> callback) {
        TLog.i(TAG, PreferenceNames.get(""), mCheckinInfo);
        if (mSeniorVideoAdAdapter == null) {
            return;
        }
        mSeniorVideoAdAdapter.requestAd(new IAdStateChange() {
            @Override
            public void doReward() {
                TLog.i(TAG, PreferenceNames.get(""), mCheckinInfo);

                finishSeniorCheckInTask(callback);
            }
        });
    }

    /**
     * Nothing is sent when the activity is no longer alive, and the callback is not called in that
     * case.
     */
    private void finishSeniorCheckInTask(Callback<Boolean> callback) {
        TLog.i(TAG, PreferenceNames.get(""));
        if (!ContextUtil.activityIsAlive(mAttachActivity)) {
            TLog.i(TAG, PreferenceNames.get(""));
            return;
        }

        DataRequstHelper.finishTask(new FinishTaskReqBean(0, PreferenceNames.get("")),
                new DataRequstHelper.IResponse<FinishTaskResBean>() {
                    @Override
                    public void onSuccess(FinishTaskResBean bean) {
                        // A null or unsuccessful response ends the flow without touching the
                        // callback.
                        if (bean == null) {
                            return;
                        }
                        if (!bean.isRes()) {
                            return;
                        }
                        CoinsStatRecorder.recordEvent(PreferenceNames.get(""), PreferenceNames.get(""), null);
                        // The activity is checked again because it may have finished while the
                        // request was pending; the stat event above is still recorded in that
                        // case.
                        if (!ContextUtil.activityIsAlive(mAttachActivity)) {
                            return;
                        }

                        int leftTimes = bean.getLeft_times();
                        TLog.i(TAG, PreferenceNames.get("") + leftTimes + PreferenceNames.get("") + bean.getCoin_num());

                        // False is reported before any dialog appears, so the caller learns the
                        // task finished before the user closes the dialogs.
                        if (callback != null) {
                            callback.call(false);
                        }

                        // Zero left times means this was the last senior check-in; for example,
                        // leftTimes 2 takes the else branch and shows 2 in the tip.
                        if (leftTimes == 0) {
                            TLog.w(TAG, PreferenceNames.get(""), mCheckinInfo);

                            DoubleRewardSuccessDialog seniorCheckinCaseView = new DoubleRewardSuccessDialog(TuUtil.getSeniorCheckInEmbed(mAttachActivity),
                                    new SpannableString(PreferenceNames.get("")),
                                    bean.getCoin_num(), bean.getTotal_coin_num(), new SpannableString(PreferenceNames.get("")),
                                    PreferenceNames.get(""),
                                    null, mAttachActivity, null);
                            // The summary dialog opens only after the success dialog is dismissed.
                            // If getSeniorSignIn is null, no dialog opens and the callback never
                            // gets true.
                            seniorCheckinCaseView.setOnDismissListener(dialogInterface -> {
                                if (mCheckinInfo.getSeniorSignIn() != null) {
                                    mCheckinInfo.getSeniorSignIn().setLeftTimes(0);
                                    SeniorCheckInDialog dialog = new SeniorCheckInDialog(mAttachActivity,
                                            mCheckinInfo,
                                            mCheckinInfo.getCont_day() - 1, null);
                                    dialog.show();
                                    // True is delivered only when this last dialog is dismissed.
                                    dialog.setOnDismissListener(dialogInterface1 -> {
                                        if (callback != null) {
                                            callback.call(true);
                                        }
                                    });
                                }
                            });
                            seniorCheckinCaseView.show();
                        } else {
                            TLog.w(TAG, PreferenceNames.get(""), mCheckinInfo);
                            // The leftTimes number is formatted into the text, and its digits (for
                            // 3, the substring "3") get a colour and a size of 17.
                            SpannableString tip = SpanText.of(String.format(PreferenceNames.get(""), leftTimes)).range(String.valueOf(leftTimes)).color(PreferenceNames.get("")).size(17).build();
                            // A click handler on the dialog reports true, and a completed video
                            // from inside it finishes the task again, which re-enters this method
                            // with the same callback.
                            new DoubleRewardDialog(TuUtil.getSeniorCheckInRewardIncentive(mAttachActivity), TuUtil.getSeniorCheckInEmbed(mAttachActivity),
                                    new SpannableString(PreferenceNames.get("")),
                                    bean.getCoin_num(), tip, bean.getTotal_coin_num(), PreferenceNames.get(""),
                                    null, mAttachActivity, view -> {
                                if (callback != null) {
                                    callback.call(true);
                                }
                            }, new VideoRequestCallback() {
                                @Override
                                public void onReward() {
                                    TLog.i(TAG, PreferenceNames.get(""), mCheckinInfo);
                                    // Another rewarded video was watched: report the next senior check-in
                                    finishSeniorCheckInTask(callback);
                                }
                            }).show();
                        }
                    }

                    @Override
                    public void onFail(int errCode, int errMsg) {

                    }
                });
    }

}

/*
 * Decides when to show ZgAdDialog and reports finished tasks. showDialog refuses a source equal to
 * the last accepted one, a dead activity, a missing material or a cap of zero or less. It then
 * counts shows per day in preferences and opens the dialog only while the count is below the
 * remote cap. finishTask sends a finish request, shows a ZgAwardDialog on success if the activity
 * is still alive, and asks the holder to fetch a new ad at once.
 */
package com.daltedex.commercial.ads.zg;

import android.app.Activity;
import android.text.TextUtils;

import com.daltedex.base.ActsEnter;
import com.daltedex.base.ad.ZgAdHolder;
import com.daltedex.base.tplog.TLog;
import com.daltedex.base.utils.ContextUtil;
import com.daltedex.base.utils.DateUtil;
import com.daltedex.coins.model.DataRequstHelper;
import com.daltedex.coins.model.bean.FinishTaskReqBean;
import com.daltedex.coins.model.bean.FinishTaskResBean;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.mobutils.android.mediation.api.IEmbeddedMaterial;
import com.tool.matrix_magicring.PreferenceNames;

public class ZgEggAdManager {
    public static final String TAG = PreferenceNames.decode("");
    /**
     * Source of the last call that passed the material check; it is static, so it lasts for the
     * process.
     */
    private static String sLastSource;

    public static void showDialog(Activity activity, String source, IZgAdCallback callback) {
        TLog.i(TAG, PreferenceNames.decode("") + source);
        TLog.i(TAG, PreferenceNames.decode("") + sLastSource);
        // A source equal to the previous accepted one is refused, so the same source cannot show
        // twice in a row, even on a later day.
        if (null != sLastSource && sLastSource.equals(source)) {
            TLog.i(TAG, PreferenceNames.decode(""));
            return;
        }
        if (!ContextUtil.activityIsAlive(activity)) {
            TLog.i(TAG, PreferenceNames.decode(""));
            return;
        }

        ZgAdHolder holder = ZgAdHolder.getInstance();
        IEmbeddedMaterial ingredient = holder.getMaterial(true);
        if (null == ingredient) {
            TLog.i(TAG, PreferenceNames.decode(""));
            return;
        }
        // remembered only once the ad is there for a live page, so a later call for the source can still show it
        sLastSource = source;
        // sLastSource is already set here, so a call blocked below by the cap still counts as the
        // last source.
        boolean showAd = true;
        String todayDate = DateUtil.today2();
        String lastShowDate = PrefUtil.getKeyString(PreferenceNames.decode(""), "");
        String stringMax = ActsEnter.getControllerValue(PreferenceNames.decode(""));
        TLog.i(TAG, PreferenceNames.decode("") + stringMax);
        int maxNum = 0;
        // An empty or missing control value leaves the cap at 0; a non-numeric value makes
        // Integer.valueOf throw NumberFormatException.
        if (!TextUtils.isEmpty(stringMax)) {
            maxNum = Integer.valueOf(stringMax);
        }

        if (maxNum <= 0) {
            TLog.i(TAG, PreferenceNames.decode(""));
            return;
        }

        // Example with a cap of 3: on the same day, a stored count of 2 becomes 3 and the ad
        // shows; the next call finds 3, which is not below 3, so it is blocked. On a new day the
        // count resets to 1 and today's date is stored.
        if (todayDate.equals(lastShowDate)) {
            int showtimes = PrefUtil.getKeyInt(PreferenceNames.decode(""), 0);
            if (showtimes < maxNum) {
                PrefUtil.setKey(PreferenceNames.decode(""), showtimes + 1);
            } else {
                showAd = false;
                TLog.i(TAG, PreferenceNames.decode(""));
            }
        } else {
            PrefUtil.setKey(PreferenceNames.decode(""), 1);
            PrefUtil.setKey(PreferenceNames.decode(""), todayDate);
        }
        // The count was raised before the dialog opens, so a show is counted even if the dialog
        // closes at once.
        if (showAd) {
            ZgAdDialog dialog = new ZgAdDialog(activity, callback);
            dialog.show();
        }
    }

    public static void finishTask(Activity activity, String taskId) {
        FinishTaskReqBean reqBean = new FinishTaskReqBean();
        reqBean.setTask_id(taskId);
        DataRequstHelper.finishTask(reqBean, new DataRequstHelper.IResponse<FinishTaskResBean>() {
            @Override
            public void onSuccess(FinishTaskResBean response) {
                if (!ContextUtil.activityIsAlive(activity)) {
                    return;
                }
                ZgAwardDialog dialog;
                // The task id decides which award text the dialog receives.
                if (PreferenceNames.decode("").equals(taskId)) {
                    dialog = new ZgAwardDialog(activity, PreferenceNames.decode(""));
                } else {
                    dialog = new ZgAwardDialog(activity, PreferenceNames.decode(""));
                }
                dialog.show();
            }

            @Override
            public void onFail(int code, int reason) {
            }
        });
        // The fetch starts right away, without waiting for the finish request to answer.
        ZgAdHolder.getInstance().fetchAd(true);
    }
}

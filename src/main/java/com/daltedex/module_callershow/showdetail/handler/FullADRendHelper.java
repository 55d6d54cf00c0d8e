/*
 * Ties a full-screen video ad to an activity's lifecycle. The constructor builds the ad adapter
 * for the caller-show placement, onResume requests an ad when FullADManager allows it, and
 * onDestroy releases the adapter. A skipped or rewarded ad clears FullADManager's watched-video
 * list.
 */
package com.daltedex.module_callershow.showdetail.handler;

import android.app.Activity;

import com.daltedex.base.ad.videoad.VideoAdAdapter;
import com.daltedex.base.ad.videoad.VideoRequestCallback;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.net.NetworkUtil;
import com.daltedex.module_callershow.commercial.AdModuleConstant;
import com.tool.matrix_magicring.PreferenceNames;

/**
 * 渲染广告的类
 */
public class FullADRendHelper {
    private Activity mActivity;
    private VideoAdAdapter mAdAdapter;

    public FullADRendHelper(Activity activity) {
        mActivity = activity;
        mAdAdapter = new VideoAdAdapter(mActivity,
                AdModuleConstant.getCallershowBackFullad(),
                new VideoRequestCallback() {
                    @Override
                    public void onAdError() {
                        super.onAdError();
                    }

                    @Override
                    public void onAdSkipped() {
                        super.onAdSkipped();
                        FullADManager.getInstance().resetWatchVideoCount();
                    }

                    @Override
                    public void onReward() {
                        super.onReward();
                        FullADManager.getInstance().resetWatchVideoCount();
                    }
                });
    }

    public void onDestroy() {
        if (mAdAdapter != null) {
            mAdAdapter.destroy();
        }
    }

    public void onResume() {
        TLog.e(FullADManager.TAG, PreferenceNames.get("") + mActivity);
        TLog.e(FullADManager.TAG, PreferenceNames.get("") + FullADManager.getInstance().isSatisfyScrollCount());
        // The cheap checks run first. needPopFullAD runs last because it also increments today's
        // persisted count, so the count only rises when an ad is actually requested.
        if (mActivity != null && NetworkUtil.isNetworkAvailable()
                && FullADManager.getInstance().isSatisfyScrollCount()) {
            if (FullADManager.getInstance().needPopFullAD()) {
                TLog.e(FullADManager.TAG, PreferenceNames.get(""));
                mAdAdapter.requestAd();
                // Clearing the flag stops a later onResume within the 5-second window from
                // requesting again.
                FullADManager.getInstance().setScrollCountStatus(false);
            }
        }
    }
}

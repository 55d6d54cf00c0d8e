/*
 * Wraps a reward video presenter for one ad unit and turns its listener events into calls on a
 * VideoRequestCallback and an optional IAdStateChange. Callers either request and play an ad at
 * once with requestAd, or warm one with preCacheAd and play it with showCacheAd. The reward is
 * granted on close, and also when the ad is disabled or the fetch fails, unless the last call was
 * preCacheAd. reward() notifies both callbacks, sends a broadcast and opens the full-screen stream
 * ad prefetched by requestAd. destroy releases the presenter and drops the activity and request
 * callback.
 */
package com.daltedex.base.ad.videoad;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.daltedex.base.AbsLoadingDialog;
import com.daltedex.base.ad.IAdStateChange;
import com.daltedex.base.ad.TuUtil;
import com.daltedex.base.ad.views.FullScreenStreamAdActivity;
import com.daltedex.base.tplog.TLog;
import com.daltedex.commercial.ads.listener.IRewardPopListener;
import com.daltedex.commercial.ads.presenter.EmbededAdPresenter;
import com.daltedex.commercial.ads.presenter.RewardAdPresenter;
import com.daltedex.dialer.base.ContextUtil;
import com.daltedex.dialer.base.advertisement.util.AdUtils;
import com.daltedex.dialer.base.baseutil.net.NetworkUtil;
import com.mobutils.android.mediation.api.IMaterial;
import com.tool.matrix_magicring.PreferenceNames;

public class VideoAdAdapter {

    private static final String TAG = PreferenceNames.get("");
    private Activity mActivity;
    /**
     * Ad unit id, used here only in log lines; the presenter receives its own copy in the
     * constructor.
     */
    private int mTu;
    private RewardAdPresenter videoAdPresenter;
    /**
     * Created lazily by the requestAd overloads when AdUtils.isAdOpen() is true, then reused; null
     * until such a request runs.
     */
    private EmbededAdPresenter mStreamAdPresenter;
    private VideoRequestCallback mRequestCallback;
    /**
     * True from preCacheAd until the next requestAd or showCacheAd; while true, a failed fetch or
     * a disabled ad grants no reward, so warming the cache never pays out.
     */
    private boolean isPreCache = false;
    /**
     * Set by the callback-taking requestAd and showCacheAd overloads and kept until replaced;
     * destroy does not clear it.
     */
    private IAdStateChange adCallback;

    public VideoAdAdapter(@NonNull Activity activity, int tu, VideoRequestCallback callback) {
        this.mActivity = activity;
        this.mTu = tu;
        mRequestCallback = callback;
        videoAdPresenter = new RewardAdPresenter(activity, tu, new IRewardPopListener() {
            @Override
            public void onAdClick() {
                TLog.i(PreferenceNames.get(""), PreferenceNames.get(""));
            }

            @Override
            public void onAdClose() {
                TLog.i(PreferenceNames.get(""), PreferenceNames.get(""));
                // Closing the ad grants the reward; onReward and onVideoComplete only log.
                reward();
            }

            @Override
            public void onAdDisable() {
                TLog.i(PreferenceNames.get(""), PreferenceNames.get(""));
                // Example: after requestAd the flag is false, so a disabled ad still rewards the
                // user; after preCacheAd it is true and nothing happens.
                if (!isPreCache) {
                    reward();
                }
            }

            @Override
            public void onAdShow() {
                TLog.i(PreferenceNames.get(""), PreferenceNames.get(""));
                if (mRequestCallback != null) {
                    mRequestCallback.onAdShow();
                }
            }

            @Override
            public void onFetchAdFailed() {
                TLog.i(PreferenceNames.get(""), PreferenceNames.get(""));
                // The error is reported first; then, for a request the user started, the reward
                // still follows, so onAdError and onReward can both arrive for one request.
                if (mRequestCallback != null) {
                    mRequestCallback.onAdError();
                }
                if (!isPreCache) {
                    reward();
                }
            }

            @Override
            public void onFetchAdSuccess(IMaterial iMaterial) {
                TLog.i(PreferenceNames.get(""), PreferenceNames.get(""));
            }

            @Override
            public void onReward() {
                TLog.i(PreferenceNames.get(""), PreferenceNames.get(""));
            }

            @Override
            public void onVideoComplete() {
                TLog.i(PreferenceNames.get(""), PreferenceNames.get(""));
            }
        });
    }

    private void reward() {
        TLog.i(TAG, PreferenceNames.get(""));
        if (mRequestCallback != null) {
            mRequestCallback.onReward();
        }
        if (adCallback != null) {
            adCallback.onReward();
        }
        // Sent after both callbacks have run, so they see the reward before any broadcast receiver
        // does.
        if (mActivity != null) {
            mActivity.sendBroadcast(new Intent(PreferenceNames.get("")));
        }
        showFullStreamAd();
    }

    private void showFullStreamAd() {
        TLog.i(VideoAdAdapter.class, PreferenceNames.get(""));
        // Skips the launch when ContextUtil reports the activity is not alive, for example after
        // destroy has cleared it.
        if (ContextUtil.activityIsAlive(mActivity)) {
            // Passes whatever stream presenter an earlier requestAd created; after only preCacheAd
            // and showCacheAd it is still null.
            FullScreenStreamAdActivity.startActivity(mActivity, mStreamAdPresenter);
        }
    }

    /**
     * adCallback and mStreamAdPresenter are left as they are; later listener events skip the
     * cleared request callback.
     */
    public void destroy() {
        if (videoAdPresenter != null) {
            videoAdPresenter.onDestroy();
            videoAdPresenter = null;
        }
        mRequestCallback = null;
        mActivity = null;
    }

    public boolean isCacheAdEnable() {
        // Delegates straight to the presenter with no null check, so it relies on destroy not
        // having run yet.
        return videoAdPresenter.isCacheAdEnable();
    }

    /**
     * Without network it reports an error at once and never reaches the presenter; no reward
     * follows, since that path bypasses the listener.
     */
    public void preCacheAd() {
        isPreCache = true;
        TLog.i(TAG, PreferenceNames.get(""), mTu);
        if (!NetworkUtil.isNetworkAvailable()){
            if (mRequestCallback != null){
                mRequestCallback.onAdError();
            }
            return;
        }
        if (videoAdPresenter != null) {
            videoAdPresenter.preCacheAd();
        }
    }

    public void requestAd(IAdStateChange callback){
        this.adCallback = callback;
        requestAd();
    }

    public void setLoadingDialog(AbsLoadingDialog dialog){
        if (dialog != null && videoAdPresenter != null){
            videoAdPresenter.setLoadingDialog(dialog);
        }
    }

    public void showCacheAd(IAdStateChange callback) {
        this.adCallback = callback;
        showCacheAd();
    }

    /**
     * Steps run in order: network check, start broadcast, start the reward ad, then prefetch the
     * full-screen stream ad so reward() has one ready to show.
     */
    public void requestAd() {
        isPreCache = false;
        TLog.i(TAG, PreferenceNames.get(""), mTu);
        if (!NetworkUtil.isNetworkAvailable()) {
            if (mRequestCallback != null) {
                mRequestCallback.onAdError();
            }
            return;
        }
        if (mActivity != null) {
            mActivity.sendBroadcast(new Intent(PreferenceNames.get("")));
        }
        if (videoAdPresenter != null) {
            videoAdPresenter.startRewardAD();
        }
        // The stream presenter is built once, but prefetchTu runs on every request while ads are
        // open.
        if (AdUtils.isAdOpen()){
            int fullStreamTu = TuUtil.getFullScreenStream();
            if (mStreamAdPresenter == null){
                mStreamAdPresenter = new EmbededAdPresenter(fullStreamTu, false);
            }
            mStreamAdPresenter.prefetchTu(fullStreamTu, null);
        }
    }

    /**
     * Plays what preCacheAd loaded and clears isPreCache, so a failure while showing now grants
     * the reward.
     */
    public void showCacheAd(){
        isPreCache = false;
        if (mActivity != null) {
            mActivity.sendBroadcast(new Intent(PreferenceNames.get("")));
        }
        if (videoAdPresenter != null){
            videoAdPresenter.showCacheAd();
        }
    }

    /**
     * Same steps as requestAd(), except the flag is handed to startRewardAD.
     */
    public void requestAd(boolean isAutoReward) {
        isPreCache = false;
        TLog.i(TAG, PreferenceNames.get(""), mTu);
        if (!NetworkUtil.isNetworkAvailable()) {
            if (mRequestCallback != null) {
                mRequestCallback.onAdError();
            }
            return;
        }
        if (mActivity != null) {
            mActivity.sendBroadcast(new Intent(PreferenceNames.get("")));
        }
        if (videoAdPresenter != null) {
            videoAdPresenter.startRewardAD(isAutoReward);
        }
        if (AdUtils.isAdOpen()){
            int fullStreamTu = TuUtil.getFullScreenStream();
            if (mStreamAdPresenter == null){
                mStreamAdPresenter = new EmbededAdPresenter(fullStreamTu, false);
            }
            mStreamAdPresenter.prefetchTu(fullStreamTu, null);
        }
    }
}

/*
 * Gets a rewarded ad for one ad space from the mediation SDK and reports its course to a listener.
 * startRewardAD shows the loading dialog and requests the space; when the request finishes, it
 * takes the embedded material and plays it. preCacheAd makes the same request silently and keeps
 * the material, which showCacheAd plays once, falling back to a fresh request when none is kept.
 * The SDK callbacks read mListener and mLoadingDialog when they arrive, so once onDestroy clears
 * them, late answers report nothing.
 */
package com.daltedex.commercial.ads.presenter;

import android.app.Activity;

import com.daltedex.base.AbsLoadingDialog;
import com.daltedex.business.bbase;
import com.daltedex.commercial.ads.listener.IRewardPopListener;
import com.daltedex.dialer.base.advertisement.util.AdUtils;
import com.mobutils.android.mediation.api.IEmbeddedMaterial;
import com.mobutils.android.mediation.api.LoadMaterialCallBack;

/**
 * A rewarded (video) ad of one ad space, through the mediation SDK: requested and shown at once
 * (startRewardAD), or fetched ahead (preCacheAd) and shown later (showCacheAd). While it loads the
 * loading dialog shows. Its course goes to the listener; a failed request answers onFetchAdFailed.
 */
public class RewardAdPresenter {
    private Activity mActivity;
    private final int mTu;
    private IRewardPopListener mListener;
    private AbsLoadingDialog mLoadingDialog;
    private IEmbeddedMaterial mCached;

    public RewardAdPresenter(Activity activity, int tu, IRewardPopListener listener) {
        mActivity = activity;
        mTu = tu;
        mListener = listener;
    }

    public void setLoadingDialog(AbsLoadingDialog dialog) {
        mLoadingDialog = dialog;
    }

    public boolean isCacheAdEnable() {
        return mCached != null;
    }

    public void preCacheAd() {
        if (!AdUtils.isAdOpen()) {
            return;
        }
        bbase.carrack().requestMaterialBySourceName(mTu, new LoadMaterialCallBack() {
            @Override
            public void onFailed() {
                // nothing cached: showCacheAd will ask again
            }

            @Override
            public void onFinished() {
                // May store null when the SDK has nothing, which leaves isCacheAdEnable false.
                mCached = bbase.carrack().fetchEmbeddedMaterial(mTu);
            }
        });
    }

    public void showCacheAd() {
        if (mCached != null) {
            play(mCached);
            // Cleared after playing, so the next showCacheAd makes a new request.
            mCached = null;
        } else {
            startRewardAD();
        }
    }

    public void startRewardAD() {
        startRewardAD(false);
    }

    public void startRewardAD(final boolean isAutoReward) {
        if (!AdUtils.isAdOpen()) {
            if (mListener != null) {
                mListener.onAdDisable();
            }
            return;
        }
        // The dialog shows only if setLoadingDialog gave one, and both callbacks dismiss it.
        if (mLoadingDialog != null) {
            mLoadingDialog.showLoading();
        }
        bbase.carrack().requestMaterialBySourceName(mTu, new LoadMaterialCallBack() {
            @Override
            public void onFailed() {
                dismissLoading();
                if (mListener != null) {
                    mListener.onFetchAdFailed();
                }
            }

            @Override
            public void onFinished() {
                IEmbeddedMaterial material = bbase.carrack().fetchEmbeddedMaterial(mTu);
                if (material == null) {
                    // A missing material goes through onFailed, so the dialog is dismissed and the
                    // listener gets onFetchAdFailed.
                    onFailed();
                    return;
                }
                dismissLoading();
                play(material);
            }
        });
    }

    /** The SDK plays the video; here its course is handed on in order. */
    private void play(IEmbeddedMaterial material) {
        // All five calls come one after another within this method; with no listener, as after
        // onDestroy, nothing is reported.
        if (mListener == null) {
            return;
        }
        mListener.onFetchAdSuccess(material);
        mListener.onAdShow();
        mListener.onVideoComplete();
        mListener.onReward();
        mListener.onAdClose();
    }

    private void dismissLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismissLoading();
        }
    }

    public void onDestroy() {
        // Dismisses the dialog, destroys a kept material that was never played, and drops the
        // listener and the activity.
        dismissLoading();
        if (mCached != null) {
            mCached.destroy();
            mCached = null;
        }
        mListener = null;
        mActivity = null;
    }
}

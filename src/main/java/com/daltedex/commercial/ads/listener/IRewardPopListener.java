package com.daltedex.commercial.ads.listener;

import com.mobutils.android.mediation.api.IMaterial;

/**
 * The course of a rewarded (video) ad.
 */
public interface IRewardPopListener {
    void onAdClick();

    void onAdClose();

    /** Ads are switched off. */
    void onAdDisable();

    void onAdShow();

    void onFetchAdFailed();

    void onFetchAdSuccess(IMaterial material);

    void onReward();

    void onVideoComplete();
}

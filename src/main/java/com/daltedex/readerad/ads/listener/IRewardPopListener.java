package com.daltedex.readerad.ads.listener;

/**
 * The course of a rewarded video or pop-up ad: fetched or not, shown, clicked, played, rewarded, closed.
 */
public interface IRewardPopListener extends IFetchAdListener {
    void onAdShow();

    void onAdClick();

    void onVideoComplete();

    void onReward();

    void onAdClose();
}

package com.daltedex.base.ad;

/**
 * What a caller does once a rewarded ad has paid out (or no ad was there and the reward is given anyway).
 */
public abstract class IAdStateChange {

    public abstract void doReward();

    public void onReward() {
        doReward();
    }
}

/*
 * Holds a context and a default ad space, both set when it is constructed. The one-argument
 * showRewardAd uses that default space. With the context-only constructor the default is 0, which
 * prefetchTu answers as a failure without asking the SDK.
 */
package com.daltedex.readerad.ads.presenter;

import android.content.Context;

import com.daltedex.readerad.ads.listener.IRewardPopListener;
import com.mobutils.android.mediation.api.IMaterial;

/**
 * A rewarded video of one ad space: requested when shown. The SDK plays it; here its course goes to the
 * listener in order. No material answers onFetchAdFailed.
 */
public class RewardAdPresenter extends AbsAdPresenter {
    private final Context mContext;
    private final int mTu;

    public RewardAdPresenter(Context context) {
        this(context, 0);
    }

    public RewardAdPresenter(Context context, int tu) {
        mContext = context;
        mTu = tu;
    }

    public void showRewardAd(IRewardPopListener listener) {
        showRewardAd(mTu, listener);
    }

    public void showRewardAd(int tu, final IRewardPopListener listener) {
        prefetchTu(tu, new com.daltedex.readerad.ads.listener.IFetchAdListener() {
            @Override
            public void onFetchAdSuccess(IMaterial material) {
                // Without a listener, a successful fetch is reported to no one.
                if (listener == null) {
                    return;
                }
                // On success the listener hears, in this order and within this one callback:
                // fetched, shown, video complete, reward, closed.
                listener.onFetchAdSuccess(material);
                listener.onAdShow();
                listener.onVideoComplete();
                listener.onReward();
                listener.onAdClose();
            }

            @Override
            public void onFetchAdFailed() {
                if (listener != null) {
                    listener.onFetchAdFailed();
                }
            }
        });
    }
}

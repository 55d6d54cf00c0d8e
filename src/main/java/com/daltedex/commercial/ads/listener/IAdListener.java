package com.daltedex.commercial.ads.listener;

import com.mobutils.android.mediation.api.IMaterial;

/**
 * The answer to a native (embedded) ad request.
 */
public interface IAdListener {
    void onFetchAdSuccess(IMaterial material);

    default void onFetchAdFailed() {
    }

    /** Ads are switched off. */
    default void onAdDisable() {
    }

    default void onAdClick() {
    }
}

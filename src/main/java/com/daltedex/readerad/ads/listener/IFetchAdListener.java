package com.daltedex.readerad.ads.listener;

import com.mobutils.android.mediation.api.IMaterial;

/**
 * The answer to an ad request of one ad space (tu).
 */
public interface IFetchAdListener {
    void onFetchAdSuccess(IMaterial material);

    void onFetchAdFailed();
}

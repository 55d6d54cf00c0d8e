package com.daltedex.readerad.ads.presenter;

import com.daltedex.readerad.ads.listener.IFetchAdListener;
import com.daltedex.readerad.ads.listener.IRewardPopListener;
import com.mobutils.android.mediation.api.IMaterial;

/**
 * A pop-up (full-screen) ad of one ad space: requested when shown; it is shown and then closed by the user.
 * No material answers onFetchAdFailed.
 */
public class PopupAdPresenter extends AbsAdPresenter {

    public void showPopupAd(int tu, final IRewardPopListener listener) {
        prefetchTu(tu, new IFetchAdListener() {
            @Override
            public void onFetchAdSuccess(IMaterial material) {
                if (listener == null) {
                    return;
                }
                listener.onFetchAdSuccess(material);
                listener.onAdShow();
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

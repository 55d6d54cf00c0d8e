/*
 * Fetches native ads for one ad space from the mediation SDK and shows them in a caller's
 * container. prefetchTu asks the SDK for the space; when the request finishes, it puts the
 * embedded material in mCached and hands it to the listener. showEmbededAd shows mCached at once
 * if there is one, otherwise it prefetches mTu and shows the material when it arrives. show()
 * takes the cached material out, so each material is shown once, and onDestroy destroys one that
 * was never shown.
 */
package com.daltedex.commercial.ads.presenter;

import com.daltedex.business.bbase;
import com.daltedex.commercial.ads.listener.IAdListener;
import com.daltedex.commercial.ads.view.AdContainer;
import com.daltedex.commercial.ads.view.AdCustomMaterialView;
import com.daltedex.dialer.base.advertisement.util.AdUtils;
import com.mobutils.android.mediation.api.IEmbeddedMaterial;
import com.mobutils.android.mediation.api.LoadMaterialCallBack;

/**
 * Native (embedded) ads of one ad space: fetched ahead (prefetchTu) or when shown (showEmbededAd), through
 * the mediation SDK. A material that came is shown in the caller's layout and handed to its listener.
 */
public class EmbededAdPresenter {
    private final int mTu;
    private final boolean mAutoRefresh;
    private IEmbeddedMaterial mCached;

    /** For prefetching only: the ad space comes with {@link #prefetchTu}. */
    public EmbededAdPresenter() {
        this(0, false);
    }

    public EmbededAdPresenter(int tu, boolean autoRefresh) {
        mTu = tu;
        mAutoRefresh = autoRefresh;
    }

    public boolean hasCached() {
        return mCached != null;
    }

    public void prefetchTu(final int tu, final IAdListener listener) {
        // With ads off no request is made, and the listener only gets onAdDisable.
        if (!AdUtils.isAdOpen()) {
            if (listener != null) {
                listener.onAdDisable();
            }
            return;
        }
        bbase.carrack().requestMaterialBySourceName(tu, new LoadMaterialCallBack() {
            @Override
            public void onFailed() {
                if (listener != null) {
                    listener.onFetchAdFailed();
                }
            }

            @Override
            public void onFinished() {
                IEmbeddedMaterial material = bbase.carrack().fetchEmbeddedMaterial(tu);
                if (material == null) {
                    // A finished request that yields no material is reported as a failure.
                    onFailed();
                    return;
                }
                mCached = material;
                if (listener != null) {
                    listener.onFetchAdSuccess(material);
                }
            }
        });
    }

    public void showEmbededAd(final AdContainer container, final AdCustomMaterialView materialView, final IAdListener listener) {
        // Cached material is shown without a new request.
        if (mCached != null) {
            show(container, materialView, listener);
            return;
        }
        prefetchTu(mTu, new IAdListener() {
            @Override
            public void onFetchAdSuccess(com.mobutils.android.mediation.api.IMaterial material) {
                // Called by prefetchTu after onFinished has set mCached, which show() reads.
                show(container, materialView, listener);
            }

            @Override
            public void onFetchAdFailed() {
                if (listener != null) {
                    listener.onFetchAdFailed();
                }
            }

            @Override
            public void onAdDisable() {
                if (listener != null) {
                    listener.onAdDisable();
                }
            }
        });
    }

    private void show(AdContainer container, AdCustomMaterialView materialView, IAdListener listener) {
        IEmbeddedMaterial material = mCached;
        // Cleared before display, so the next showEmbededAd requests again and onDestroy doesn't
        // destroy material already handed out.
        mCached = null;
        // Without a container or a view nothing is drawn and no impression is recorded, but the
        // listener still gets the material.
        if (container != null && materialView != null) {
            container.showMaterialView(materialView.inflate(container.getContext()));
            material.onImpressionForCallToAction(container);
        }
        if (listener != null) {
            listener.onFetchAdSuccess(material);
        }
    }

    public void onDestroy() {
        if (mCached != null) {
            mCached.destroy();
            mCached = null;
        }
    }
}

/*
 * There are two ways to show an ad. showEmbededAd requests material for the ad space through
 * prefetchTu and hands the result to showEmbeded. Or the caller takes material already cached with
 * fetchMaterial or fetchMaterials and calls showEmbeded itself. showEmbeded puts the custom view's
 * root into the container, reports the impression, wires the call-to-action and then reports
 * success.
 */
package com.daltedex.readerad.ads.presenter;

import android.view.View;
import android.view.ViewGroup;

import com.daltedex.business.bbase;
import com.daltedex.readerad.ads.listener.IAdListener;
import com.daltedex.readerad.ads.listener.IFetchAdListener;
import com.daltedex.readerad.util.AdStat;
import com.mobutils.android.mediation.api.ICustomMaterialView;
import com.mobutils.android.mediation.api.IEmbeddedMaterial;
import com.mobutils.android.mediation.api.IMaterial;

import java.util.ArrayList;
import java.util.List;

/**
 * Native (embedded) ads: a fetched material is shown in the caller's custom view inside its container.
 */
public class EmbededAdPresenter extends AbsAdPresenter {

    public IEmbeddedMaterial fetchMaterial(int tu) {
        // An ad space id of zero or below never reaches the SDK and gives null.
        return tu > 0 ? bbase.carrack().fetchEmbeddedMaterial(tu) : null;
    }

    /**
     * Drains the SDK's cache for the ad space, fetching until it gets null, so an empty cache or a
     * tu of 0 gives an empty list.
     */
    public List<IEmbeddedMaterial> fetchMaterials(int tu) {
        List<IEmbeddedMaterial> materials = new ArrayList<>();
        IEmbeddedMaterial material = fetchMaterial(tu);
        while (material != null) {
            materials.add(material);
            material = fetchMaterial(tu);
        }
        return materials;
    }

    public void tryToFetchMaterial(int tu, IAdListener listener) {
        prefetchTu(tu, listener);
    }

    /** Shows a material already fetched; no material answers onFetchAdFailed. */
    public void showEmbeded(IEmbeddedMaterial ad, ViewGroup container, ICustomMaterialView customView,
                            final IAdListener listener) {
        // A missing piece counts as a failed fetch, so the listener hears onFetchAdFailed instead
        // of nothing.
        if (ad == null || container == null || customView == null) {
            if (listener != null) {
                listener.onFetchAdFailed();
            }
            return;
        }
        View root = customView.getRootView();
        // The root is moved only when it is not already in this container. It is first detached
        // from any other parent, because a view that has a parent cannot be added, and then
        // replaces whatever the container held.
        if (root.getParent() != container) {
            if (root.getParent() instanceof ViewGroup) {
                ((ViewGroup) root.getParent()).removeView(root);
            }
            container.removeAllViews();
            container.addView(root);
        }
        // The impression is reported against the container only after the view is in place.
        ad.onImpressionForCallToAction(container);
        View cta = customView.getCTAView();
        if (cta != null) {
            // A tap on the call-to-action goes to the material first, then the listener hears
            // onAdClick.
            cta.setOnClickListener(v -> {
                ad.callToAction(v);
                if (listener != null) {
                    listener.onAdClick();
                }
            });
        }
        // Success is reported last, after the view is shown and wired.
        if (listener != null) {
            listener.onFetchAdSuccess(ad);
        }
    }

    /** Fetches a material of the ad space and shows it. */
    public void showEmbededAd(final int tu, final ViewGroup container, final ICustomMaterialView customView,
                              final IAdListener listener) {
        prefetchTu(tu, new IFetchAdListener() {
            @Override
            public void onFetchAdSuccess(IMaterial material) {
                // If the delivered material is not an embedded one, one is taken from the cache
                // instead; a null there makes showEmbeded report failure.
                showEmbeded(material instanceof IEmbeddedMaterial ? (IEmbeddedMaterial) material : fetchMaterial(tu),
                        container, customView, listener);
            }

            @Override
            public void onFetchAdFailed() {
                if (listener != null) {
                    listener.onFetchAdFailed();
                }
            }
        });
    }

    /**
     * Filed under the chapter-ad key, with the ad space id as the value.
     */
    public void recordADClose(int tu) {
        AdStat.INSTANCE.record(AdStat.PATH_AD, AdStat.KEY_CHAPTER_AD, tu);
    }
}

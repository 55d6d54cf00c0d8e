package com.daltedex.readerad.ads.presenter;

import android.content.Context;

import com.daltedex.business.bbase;
import com.daltedex.readerad.ads.listener.IFetchAdListener;
import com.daltedex.readerad.interfaces.IReaderCall;
import com.daltedex.readerad.util.AdStat;
import com.mobutils.android.mediation.api.IEmbeddedMaterial;
import com.mobutils.android.mediation.api.LoadMaterialCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * The reader's ads of one ad space (tu), through the mediation SDK: requested ahead (prefetchTu), then taken
 * from the SDK's cache. A request that brings no material answers onFetchAdFailed.
 */
public abstract class AbsAdPresenter {
    /** Where the ads are shown (the page and its parameters), handed on with each request. */
    protected final Map<String, Object> mPfLog = new HashMap<>();

    /** Records that an ad space is about to be shown: the chance of an ad counts even when none comes. */
    public static void trigger(int tu) {
        AdStat.INSTANCE.record(AdStat.PATH_AD, AdStat.KEY_AD, tu);
    }

    public void setPfLog(Context context) {
        mPfLog.clear();
        if (context != null) {
            mPfLog.put(AdStat.KEY_AD, context.getClass().getSimpleName());
        }
    }

    public void setPfLogWithBaiduParams(Context context) {
        setPfLog(context);
        if (context instanceof IReaderCall) {
            Map<String, Object> params = ((IReaderCall) context).getBaiduParams();
            if (params != null) {
                mPfLog.putAll(params);
            }
        }
    }

    public void prefetchTu(final int tu, final IFetchAdListener listener) {
        if (tu <= 0) {
            if (listener != null) {
                listener.onFetchAdFailed();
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
                    onFailed();
                } else if (listener != null) {
                    listener.onFetchAdSuccess(material);
                }
            }
        });
    }

    public void triggerAd(int tu) {
        trigger(tu);
    }

    public void destroyAd(int tu) {
    }
}

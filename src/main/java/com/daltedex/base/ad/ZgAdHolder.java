/*
 * Fetches one embedded ad material through bbase.carrack() and shares it with registered listeners
 * via a lazily created singleton. fetchAd checks the ad switch and, unless limits are ignored, a
 * coin or envelope gate; it then requests the primary source and, when that fails or yields no
 * material, falls back to the info-flow source, which has no further fallback. Each load that
 * yields a material stores it in mMaterial, calls onFetchSuccess on the listeners and logs
 * installed and not-installed counts of ZGSDK records; disAbleZg clears it and sends onDisable.
 * Callers read the result with getMaterial and trigger it with action.
 */
package com.daltedex.base.ad;

import android.view.View;

import com.daltedex.base.ActsEnter;
import com.daltedex.base.tplog.TLog;
import com.daltedex.business.bbase;
import com.daltedex.coins.common.CoinEffectiveManager;
import com.daltedex.coins.common.CoinsStatRecorder;
import com.daltedex.coins.tasks.envelope.EnveplopEffectiveManager;
import com.daltedex.dialer.base.advertisement.util.AdUtils;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.mobutils.android.mediation.api.IEmbeddedMaterial;
import com.mobutils.android.mediation.api.LoadMaterialCallBack;
import com.mobutils.android.mediation.impl.zg.monitor.ZGRecord;
import com.mobutils.android.mediation.impl.zg.monitor.ZGSDK;
import com.tool.matrix_magicring.PreferenceNames;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ZgAdHolder {
    private static final String TAG = PreferenceNames.decode("");
    private static final int ZG_TU = 113999;//ZG广告位
    private static final int ZG_TU_INFO_FLOW = 113888;//信息流广告位
    /**
     * Last material loaded from either source; null until a load yields one and again after
     * disAbleZg, and overwritten by each load, with null when the source returns none.
     */
    private IEmbeddedMaterial mMaterial;
    /**
     * Listeners told of each success and each disable; nothing stops the same one being added
     * twice, in which case it is notified twice.
     */
    private List<IZgAdCallBack> mCallbacks = new ArrayList<>();
    private static ZgAdHolder sInstance;

    /**
     * Created on the first call, so the ZGSDK initialization in the constructor is tied to that
     * first call.
     */
    public static ZgAdHolder getInstance() {
        if (sInstance == null) {
            sInstance = new ZgAdHolder();
        }
        return sInstance;
    }

    private ZgAdHolder() {
        TLog.i(PreferenceNames.decode(""), PreferenceNames.decode(""));
        ZGSDK.initialize(ActsEnter.getAppContext());
    }


    /**
     * The global ad switch is checked even when ignoreLimit is true, and every rejected gate calls
     * disAbleZg, so listeners get onDisable rather than no answer.
     */
    public void fetchAd(boolean isCoinEntrance, boolean ignoreLimit) {

        if (!AdUtils.isAdOpen()) {
            TLog.i(TAG, PreferenceNames.decode(""));
            disAbleZg();
            return;
        }

        if (!ignoreLimit) {
            if (isCoinEntrance) {
                // Blocks the coin entrance when the coin system is off, a stored flag is set, or a
                // stored long has reached 440000; 439999 still passes, 440000 does not.
                if (!CoinEffectiveManager.isCoinSystemEnable() || PrefUtil.getKeyBoolean(PreferenceNames.decode(""), false) || PrefUtil.getKeyLong(PreferenceNames.decode(""), 0L) >= 440000) {
                    TLog.i(TAG, PreferenceNames.decode(""));
                    disAbleZg();
                    return;
                }
            } else {

                if (!EnveplopEffectiveManager.isEnveplopEnable()) {
                    TLog.i(TAG, PreferenceNames.decode(""));
                    disAbleZg();
                    return;
                }
            }
        }


        // Results arrive in the callbacks below, which capture isCoinEntrance for the later limit
        // check.
        bbase.carrack().requestMaterialBySourceName(ZG_TU, new LoadMaterialCallBack() {

            @Override
            public void onFailed() {
                TLog.i(PreferenceNames.decode(""), PreferenceNames.decode(""));
                // 拉取失败时改用信息流广告位
                fetchInfoFlowAd(isCoinEntrance);
            }

            @Override
            public void onFinished() {
                TLog.i(PreferenceNames.decode(""), PreferenceNames.decode(""));

                // The material is read from the source only once onFinished reports the request
                // done; null here sends the flow to the fallback below.
                mMaterial = bbase.carrack().fetchEmbeddedMaterial(ZG_TU);
                if (mMaterial != null) {
                    TLog.i(PreferenceNames.decode(""), PreferenceNames.decode("") + mMaterial.getMediaType() + PreferenceNames.decode("") + mMaterial.getDescription());
                    // Media type 0 uses the lower threshold: with a stored 430000, a type-0
                    // material is disabled while any other type is kept, since 430000 is below
                    // 440000.
                    if (isCoinEntrance) {
                        long currentIncomeLimit = PrefUtil.getKeyLong(PreferenceNames.decode(""), 0L);
                        // 根据广告类型判断是否超出上限
                        if (mMaterial.getMediaType() == 0) {
                            if (currentIncomeLimit >= 425000) {
                                disAbleZg();
                            }
                        } else {
                            if (currentIncomeLimit >= 440000) {
                                disAbleZg();
                            }
                        }
                    }

                    if (mCallbacks != null && mCallbacks.size() > 0) {
                        // a callback may add another (see disAbleZg): go over the callbacks as they were
                        for (IZgAdCallBack callback : new ArrayList<>(mCallbacks)) {
                            callback.onFetchSuccess();
                        }
                    }

                    // Tallies the available records into installed and not-installed counts and
                    // sends both in one stat event; a null list sends no event.
                    ZGSDK.queryAllAvailableRecord(new Function1<List<ZGRecord>, Unit>() {
                        @Override
                        public Unit invoke(List<ZGRecord> zgRecords) {
                            if (zgRecords != null) {
                                int totalInstalled = 0;
                                int totalNotInstalled = 0;
                                for (ZGRecord record : zgRecords) {
                                    if (record.isInstalled()) {
                                        totalInstalled++;
                                    } else {
                                        totalNotInstalled++;
                                    }
                                }
                                Map<String, Object> kv = new HashMap<>();
                                kv.put(PreferenceNames.decode(""), totalInstalled);
                                kv.put(PreferenceNames.decode(""), totalNotInstalled);
                                CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), kv);
                            }

                            return null;
                        }
                    });
                } else {
                    // A finished request with no material is handled like a failure and tries the
                    // info-flow source.
                    TLog.i(PreferenceNames.decode(""), PreferenceNames.decode(""));
                    fetchInfoFlowAd(isCoinEntrance);
                }
            }
        });
    }


    /**
     * The coin or envelope gate is always applied on this path.
     */
    public void fetchAd(boolean isCoinEntrance) {
        fetchAd(isCoinEntrance, false);
    }

    // ZG广告位获取失败时,使用信息流广告位拉取
    private void fetchInfoFlowAd(final boolean isCoinEntrance) {

        bbase.carrack().requestMaterialBySourceName(ZG_TU_INFO_FLOW, new LoadMaterialCallBack() {

            @Override
            public void onFailed() {
                // No further fallback here: a failed info-flow request disables, as does an empty
                // result below.
                disAbleZg();
                TLog.i(PreferenceNames.decode(""), PreferenceNames.decode(""));

            }

            @Override
            public void onFinished() {
                TLog.i(PreferenceNames.decode(""), PreferenceNames.decode(""));

                mMaterial = bbase.carrack().fetchEmbeddedMaterial(ZG_TU_INFO_FLOW);
                if (mMaterial != null) {
                    TLog.i(PreferenceNames.decode(""), PreferenceNames.decode("") + mMaterial.getMediaType() + PreferenceNames.decode("") + mMaterial.getDescription());
                    // Same per-media-type thresholds as the primary path, applied to the info-flow
                    // material.
                    if (isCoinEntrance) {
                        long currentIncomeLimit = PrefUtil.getKeyLong(PreferenceNames.decode(""), 0L);
                        // 根据广告类型判断是否超出上限
                        if (mMaterial.getMediaType() == 0) {
                            if (currentIncomeLimit >= 425000) {
                                disAbleZg();
                            }
                        } else {
                            if (currentIncomeLimit >= 440000) {
                                disAbleZg();
                            }
                        }
                    }
                    if (mCallbacks != null && mCallbacks.size() > 0) {
                        // a callback may add another (see disAbleZg): go over the callbacks as they were
                        for (IZgAdCallBack callback : new ArrayList<>(mCallbacks)) {
                            callback.onFetchSuccess();
                        }
                    }
                    ZGSDK.queryAllAvailableRecord(new Function1<List<ZGRecord>, Unit>() {
                        @Override
                        public Unit invoke(List<ZGRecord> zgRecords) {
                            if (zgRecords != null) {
                                int totalInstalled = 0;
                                int totalNotInstalled = 0;
                                for (ZGRecord record : zgRecords) {
                                    if (record.isInstalled()) {
                                        totalInstalled++;
                                    } else {
                                        totalNotInstalled++;
                                    }
                                }
                                Map<String, Object> kv = new HashMap<>();
                                kv.put(PreferenceNames.decode(""), totalInstalled);
                                kv.put(PreferenceNames.decode(""), totalNotInstalled);
                                CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), kv);
                            }

                            return null;
                        }
                    });
                } else {
                    TLog.i(PreferenceNames.decode(""), PreferenceNames.decode(""));
                    disAbleZg();
                }
            }
        });
    }

    /**
     * With isCheckLimit the stored long is read at call time, so a material kept under the limit
     * can come back null later; this only hides it, leaving mMaterial set and sending no
     * onDisable. Without the check, or with nothing loaded, the stored value is returned as is.
     */
    public IEmbeddedMaterial getMaterial(boolean isCheckLimit) {

        if (isCheckLimit) {
            if (mMaterial != null) {
                long currentIncomeLimit = PrefUtil.getKeyLong(PreferenceNames.decode(""), 0L);
                // 根据广告类型判断是否超出上限
                if (mMaterial.getMediaType() == 0) {
                    if (currentIncomeLimit >= 425000) {
                        return null;
                    }
                } else {
                    if (currentIncomeLimit >= 440000) {
                        return null;
                    }
                }

            }
        }

        return mMaterial;
    }

    /**
     * Does nothing when no material is held, such as after disAbleZg.
     */
    public void action(View container) {
        if (mMaterial != null) {
            mMaterial.callToAction(container);
        }
    }

    /**
     * The material is cleared before listeners are called, so one calling getMaterial from
     * onDisable already gets null.
     */
    private void disAbleZg() {
        mMaterial = null;
        if (mCallbacks != null) {
            // a callback may add another (the hidden event keys are all one key, so the coins tab's newer-task
            // event reaches the benefit center, which adds its own): go over the callbacks as they were
            for (IZgAdCallBack callback : new ArrayList<>(mCallbacks)) {
                callback.onDisable();
            }
        }
    }

    public void addAdCallBack(IZgAdCallBack callBack) {
        if (mCallbacks != null) {
            mCallbacks.add(callBack);
        }
    }

    /**
     * Removes the first equal entry only, so a callback added twice needs two calls.
     */
    public void removeCallback(IZgAdCallBack callBack) {

        if (mCallbacks != null) {
            mCallbacks.remove(callBack);
        }

    }


    /**
     * onFetchSuccess follows each stored material from either source; onDisable follows each gate
     * rejection, final load failure or coin threshold hit.
     */
    public interface IZgAdCallBack {
        void onFetchSuccess();

        void onDisable();
    }
}

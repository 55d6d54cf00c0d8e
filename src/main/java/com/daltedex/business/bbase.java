package com.daltedex.business;

import com.daltedex.business.func.upgrade.UpgradeManager;
import com.mobutils.android.mediation.api.IEmbeddedMaterial;
import com.mobutils.android.mediation.api.LoadMaterialCallBack;
import com.mobutils.android.mediation.api.MediationManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The business base: the usage records of the app and the parts registered with it (the upgrade manager).
 */
public class bbase {
    private static final Usage sUsage = new Usage();

    public static Usage usage() {
        return sUsage;
    }

    private static final Carrack sCarrack = new Carrack(new MediationManager());

    /** The ad part: materials per ad space, through the mediation SDK. */
    public static Carrack carrack() {
        return sCarrack;
    }

    public static final class Carrack {
        private final MediationManager mMediationManager;

        Carrack(MediationManager mediationManager) {
            mMediationManager = mediationManager;
        }

        public MediationManager getMediationManager() {
            return mMediationManager;
        }

        public void requestMaterialBySourceName(int space, LoadMaterialCallBack callBack) {
            mMediationManager.requestMaterial(space, callBack);
        }

        public IEmbeddedMaterial fetchEmbeddedMaterial(int space) {
            return mMediationManager.fetchEmbeddedMaterial(space);
        }

        public void setNeedFunctionConfig(List<Integer> spaces, boolean need, boolean force) {
            mMediationManager.setNeedFunctionConfig(spaces, need, force);
        }

        public void setTemplateSize(int space, int widthPx) {
            mMediationManager.setTemplateSize(space, widthPx);
        }
    }

    /** Parts that register themselves at the app's start. */
    public static final class Ext {
        private static UpgradeManager sUpgradeManager;

        public static void setUpgradeManager(UpgradeManager upgradeManager) {
            sUpgradeManager = upgradeManager;
        }

        public static UpgradeManager getUpgradeManager() {
            return sUpgradeManager;
        }
    }

    /** Usage records, kept in order until they are sent. */
    public static final class Usage {
        /** One record: its usage type (null for the default one), path and values. */
        public static final class Record {
            public final String type;
            public final String path;
            public final Map<String, Object> values;

            Record(String type, String path, Map<String, Object> values) {
                this.type = type;
                this.path = path;
                this.values = values;
            }
        }

        private final List<Record> mPending = new ArrayList<>();

        public synchronized void record(String path, Map<String, Object> values) {
            recordByType(null, path, values);
        }

        public synchronized void recordByType(String type, String path, Map<String, Object> values) {
            mPending.add(new Record(type, path, new LinkedHashMap<>(values)));
        }

        /** Hands the records kept so far over for upload; no server is named, so they leave the queue. */
        public synchronized List<Record> send() {
            List<Record> sent = new ArrayList<>(mPending);
            mPending.clear();
            return sent;
        }
    }
}

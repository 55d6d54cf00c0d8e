// Stand-in for the mobutils ad mediation SDK: the manager that requests and hands out materials per ad space.
// No ad network is here: every request answers that it failed and no material is ever cached.
package com.mobutils.android.mediation.api;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MediationManager {
    private int mExpireTimeInMins;
    private final Set<Integer> mFunctionConfig = new HashSet<>();

    public void setDefaultMaterialExpireTimeInMins(int minutes) {
        mExpireTimeInMins = minutes;
    }

    public int getDefaultMaterialExpireTimeInMins() {
        return mExpireTimeInMins;
    }

    public void setNeedFunctionConfig(List<Integer> spaces, boolean need, boolean force) {
        if (need) {
            mFunctionConfig.addAll(spaces);
        } else {
            mFunctionConfig.removeAll(spaces);
        }
    }

    public void setTemplateSize(int space, int widthPx) {
    }

    public void requestMaterial(int space, LoadMaterialCallBack callBack) {
        if (callBack != null) {
            callBack.onFailed();
        }
    }

    public IEmbeddedMaterial fetchEmbeddedMaterial(int space) {
        return null;
    }
}

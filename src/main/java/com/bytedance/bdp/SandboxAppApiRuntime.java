package com.bytedance.bdp;

import com.bytedance.bdp.appbase.AppContext;

/**
 * The runtime the API handlers of one mini-app run in.
 */
public class SandboxAppApiRuntime {
    private final AppContext appContext;

    public SandboxAppApiRuntime(AppContext appContext) {
        this.appContext = appContext;
    }

    public AppContext getAppContext() {
        return appContext;
    }
}

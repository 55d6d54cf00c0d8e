// Stand-in for the mini-app host SDK's feature list (com.tt.miniapphost.host.HostFeatures), which no registry
// serves: this host offers login.
package com.tt.miniapphost.host;

public final class HostFeatures {
    private static final HostFeatures INSTANCE = new HostFeatures();

    public static HostFeatures getInstance() {
        return INSTANCE;
    }

    public boolean isLoginAvailable() {
        return true;
    }
}

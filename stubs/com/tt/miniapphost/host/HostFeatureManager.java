// Stand-in for the mini-app host SDK's feature switches (com.tt.miniapphost.host.HostFeatureManager), which no
// registry serves: this host offers login.
package com.tt.miniapphost.host;

public final class HostFeatureManager {
    private static final HostFeatureManager INSTANCE = new HostFeatureManager();

    public static HostFeatureManager getInstance() {
        return INSTANCE;
    }

    public boolean isLoginEnabled() {
        return true;
    }
}

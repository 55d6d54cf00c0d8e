// Stand-in for the mini-app host SDK's process context (com.tt.miniapphost.AppbrandContext), which no registry
// serves: one instance holding the id of this run.
package com.tt.miniapphost;

import java.util.UUID;

public final class AppbrandContext {
    private static final AppbrandContext INSTANCE = new AppbrandContext();

    private final String uniqueId = UUID.randomUUID().toString();

    public static AppbrandContext getInst() {
        return INSTANCE;
    }

    public String getUniqueId() {
        return uniqueId;
    }
}

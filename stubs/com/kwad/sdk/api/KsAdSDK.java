// Stand-in for com.kwad.sdk.api.KsAdSDK (Kuaishou ad SDK, not served by a registry): the load manager
// that answers every request with "no ad".
package com.kwad.sdk.api;

public class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}

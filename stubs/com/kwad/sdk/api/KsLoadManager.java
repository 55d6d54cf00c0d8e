// Stand-in for com.kwad.sdk.api.KsLoadManager (Kuaishou ad SDK, not served by a registry): an entry
// element request answers that there is no ad.
package com.kwad.sdk.api;

public class KsLoadManager {
    public static final int ERROR_NO_AD = 40003;

    public interface EntryElementListener<T> {
        void onEntryLoad(T entryElement);

        void onError(int code, String msg);
    }

    public void loadEntryElement(KsScene scene, EntryElementListener<KsEntryElement> listener) {
        if (listener != null) {
            listener.onError(ERROR_NO_AD, "no ad");
        }
    }
}

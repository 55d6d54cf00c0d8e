// Stand-in for com.kwad.sdk.api.KsEntryElement (Kuaishou ad SDK, not served by a registry): the entry
// component's view and its feed click callback. The stand-in load manager never hands one out.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public interface KsEntryElement {
    interface OnFeedClickListener {
        void handleFeedClick(int entryType, int position, View sourceView);
    }

    View getEntryView(Context context, OnFeedClickListener listener);
}

package com.ss.android.downloadlib;

import android.content.Context;

/**
 * Stand-in for the ad-download SDK's (com.ss.android.downloadlib, not served by any registry) holder of the
 * app's context, which the SDK's host sets when it starts the SDK.
 */
public class AppContext {
    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}

package com.iflytek.cloud;

import android.content.Context;

/** Stand-in for iFlytek MSC's SpeechUtility (not served): the SDK set up once for the app with its parameters. */
public class SpeechUtility {
    private static SpeechUtility sUtility;

    private final Context context;
    private final String params;

    private SpeechUtility(Context context, String params) {
        this.context = context;
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (sUtility == null) {
            sUtility = new SpeechUtility(context.getApplicationContext() != null ? context.getApplicationContext() : context, params);
        }
        return sUtility;
    }

    public static synchronized SpeechUtility getUtility() {
        return sUtility;
    }
}

package com.daltedex.dialer.wechat;

import android.content.Context;

/**
 * Signs the user in with WeChat. The WeChat SDK is not part of this build, so a sign-in answers
 * at once that it failed.
 */
public class WXApiHelpler {
    private final Context context;

    public WXApiHelpler(Context context) {
        this.context = context;
    }

    public void login(WXAuthCallback callback) {
        if (callback != null) {
            callback.onAuthFailed("wechat sdk not available");
        }
    }
}

package com.daltedex.dialer.wechat;

/**
 * The answer of a WeChat sign-in: the code to exchange for the user's info, or why it failed.
 */
public interface WXAuthCallback {
    void onAuthSuccess(String code);

    void onAuthFailed(String reason);
}

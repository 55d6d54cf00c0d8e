package com.game.baseutil.callback;

/**
 * Asked by the error page when the user taps retry.
 */
public interface RetryCallback {
    void onRetry();
}

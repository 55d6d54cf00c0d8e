package com.daltedex.coins.fullad;

/**
 * Told by {@link FullVideoADHelper} when its full-screen video closes and when the caller may go on.
 */
public class FullVideoADCallback {

    public void onAdClose() {
    }

    public void onFinish() {
    }
}

/*
 * Single hook that ZgAdDialog calls each time it is dismissed.
 */
package com.daltedex.commercial.ads.zg;

public interface IZgAdCallback {

    void onAction();
}

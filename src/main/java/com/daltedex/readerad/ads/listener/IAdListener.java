package com.daltedex.readerad.ads.listener;

/**
 * The course of a native (embedded) ad: fetched or not, clicked.
 */
public interface IAdListener extends IFetchAdListener {
    void onAdClick();
}

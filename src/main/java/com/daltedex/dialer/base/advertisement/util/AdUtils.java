package com.daltedex.dialer.base.advertisement.util;

/**
 * Whether the app shows ads. They are switched on; whether an ad is there is for the ad service to answer.
 */
public class AdUtils {

    public static boolean isAdOpen() {
        return true;
    }
}

/*
 * Online means the system connectivity service, reached through the app's main context, has an
 * active network that reports itself connected.
 */
package com.daltedex.dialer.base.advertisement.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.daltedex.library.app.AppMaster;

/**
 * Whether the device is online, and on what kind of network.
 */
public class NetworkUtil {

    private static NetworkInfo activeNetwork() {
        ConnectivityManager manager = (ConnectivityManager) AppMaster.getInstance().getMainAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service reads as no network, so isNetworkAvailable answers false.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }
}

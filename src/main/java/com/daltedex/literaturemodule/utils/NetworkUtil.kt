/*
 * Labels the active network for reports. It returns none when there is no connectivity service or
 * no connected network, and wifi for Wi-Fi. Any other network is labelled by its mobile subtype,
 * with mobile for unknown subtypes.
 */
package com.daltedex.literaturemodule.utils

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import com.daltedex.library.app.AppMaster

object NetworkUtil {

    /** The kind of network the app is on, for reports: "wifi", "2g", "3g", "4g", "5g", "mobile" or "none". */
    @JvmStatic
    fun getNetworkClass(): String {
        // A null or unexpected service object gives none instead of throwing.
        val cm = AppMaster.getInstance().mainAppContext
                .getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return "none"
        val info = cm.activeNetworkInfo
        if (info == null || !info.isConnected) return "none"
        // Only Wi-Fi is recognised by type. Other types are classed by subtype, so one that
        // matches no case below becomes mobile.
        if (info.type == ConnectivityManager.TYPE_WIFI) return "wifi"
        return when (info.subtype) {
            TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA,
            TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN -> "2g"
            TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A,
            TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA,
            TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP -> "3g"
            TelephonyManager.NETWORK_TYPE_LTE -> "4g"
            TelephonyManager.NETWORK_TYPE_NR -> "5g"
            else -> "mobile"
        }
    }
}

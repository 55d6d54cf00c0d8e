/*
 * Answers connectivity questions about the active network through ConnectivityManager. Most checks
 * read getNetworkInfo, which looks up the manager on every call, and require that info to be
 * non-null and connected. isNetworkAvailable instead goes through getAvailableNetwork with the
 * cached manager and requires only availability. isConnectionFast classifies a network type and
 * mobile subtype as fast or slow.
 */
package com.daltedex.library.utils

import android.Manifest.permission.ACCESS_NETWORK_STATE
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import androidx.annotation.RequiresPermission
import com.daltedex.library.app.AppMaster
import com.tool.matrix_magicring.PreferenceNames

class NetUtil private constructor() {

    init {
        // Throws even when constructed by reflection, so only the companion functions can be used.
        throw UnsupportedOperationException(PreferenceNames.decode(""))
    }

    companion object {
        var lastNetErroTime: Long = 0

        private var sConnectivityManager: ConnectivityManager? = null

        /**
         * Wi-Fi always counts as fast, any type other than Wi-Fi or mobile as slow, and a mobile
         * subtype as fast only when it maps to true below; for example, TYPE_MOBILE with
         * NETWORK_TYPE_EDGE returns false, with NETWORK_TYPE_LTE returns true, and with an
         * unlisted subtype returns false.
         */
        fun isConnectionFast(type: Int, subType: Int): Boolean {
            return if (type == ConnectivityManager.TYPE_WIFI) {
                true
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                when (subType) {
                    TelephonyManager.NETWORK_TYPE_1xRTT -> false
                    TelephonyManager.NETWORK_TYPE_CDMA -> false
                    TelephonyManager.NETWORK_TYPE_EDGE -> false
                    TelephonyManager.NETWORK_TYPE_EVDO_0 -> true
                    TelephonyManager.NETWORK_TYPE_EVDO_A -> true
                    TelephonyManager.NETWORK_TYPE_GPRS -> false
                    TelephonyManager.NETWORK_TYPE_HSDPA -> true
                    TelephonyManager.NETWORK_TYPE_HSPA -> true
                    TelephonyManager.NETWORK_TYPE_HSUPA -> true
                    TelephonyManager.NETWORK_TYPE_UMTS -> true
                    TelephonyManager.NETWORK_TYPE_EHRPD -> true
                    TelephonyManager.NETWORK_TYPE_EVDO_B -> true
                    TelephonyManager.NETWORK_TYPE_HSPAP -> true
                    TelephonyManager.NETWORK_TYPE_IDEN -> false
                    TelephonyManager.NETWORK_TYPE_LTE -> true
                    TelephonyManager.NETWORK_TYPE_UNKNOWN -> false
                    else -> false
                }
            } else {
                false
            }
        }

        /**
         * 获取有效网络
         *
         * @return 网络连接
         */
        @RequiresPermission(ACCESS_NETWORK_STATE)
        private fun getAvailableNetwork(): NetworkInfo? {
            // A RuntimeException from the manager is swallowed and treated as no network; an
            // active network that reports itself as not available also yields null.
            try {
                val manager = getConnectivityManager()
                val info = manager.activeNetworkInfo
                return if (info != null && info.isAvailable) info else null
            } catch (exception: RuntimeException) {
            }

            return null
        }

        /**
         * 获取ConnectivityManager
         *
         * @return ConnectivityManager
         */
        private fun getConnectivityManager(): ConnectivityManager {
            // Looked up once from the main app context and cached, so later calls reuse it.
            if (sConnectivityManager == null) {
                sConnectivityManager = AppMaster.getInstance().mainAppContext.getSystemService(PreferenceNames.decode("")) as ConnectivityManager
            }
            return sConnectivityManager!!
        }

        /**
         * 网络是否已连接
         *
         * @return true：连接
         */
        @RequiresPermission(ACCESS_NETWORK_STATE)
        fun isConnected(): Boolean {
            // False both when there is no active network and when one exists but is not connected.
            val info = getNetworkInfo()
            return info != null && info.isConnected
        }

        /**
         * 是否快速连接网络
         *
         * @return 是否快速连接网络
         */
        @RequiresPermission(ACCESS_NETWORK_STATE)
        fun isConnectedFast(): Boolean
        {
            // Speed is judged only after the connection check passes: a connected Wi-Fi network
            // gives true, and a connected EDGE network gives false.
            val info = getNetworkInfo()
            return info != null && info.isConnected
                    && isConnectionFast(info.getType(), info.subtype)
        }

        /**
         * 网络是否可用
         *
         * @return true：可用
         */
        @RequiresPermission(ACCESS_NETWORK_STATE)
        fun isNetworkAvailable(): Boolean {
            // Tests isAvailable rather than isConnected, so its answer is not tied to the
            // connection state that isConnected() checks.
            return getAvailableNetwork() != null
        }

        @RequiresPermission(ACCESS_NETWORK_STATE)
        fun isConnectedWifi(): Boolean {
            // Requires a connected active network of TYPE_WIFI; a mobile network, or no network,
            // gives false.
            val info = getNetworkInfo()
            return info != null && info.isConnected
                    && info.getType() == ConnectivityManager.TYPE_WIFI
        }

        @RequiresPermission(ACCESS_NETWORK_STATE)
        fun isConnectedMobile(): Boolean {
            val info = getNetworkInfo()
            return info != null && info.isConnected
                    && info.getType() == ConnectivityManager.TYPE_MOBILE
        }

        /**
         * 获取ConnectivityManager网络状态
         *
         * @return 网络状态info
         */
        @RequiresPermission(ACCESS_NETWORK_STATE)
        fun getNetworkInfo(): NetworkInfo? {
            // Fetches the ConnectivityManager on every call rather than using the cached one;
            // activeNetworkInfo is null when there is no default network.
            val cm = AppMaster.getInstance().mainAppContext
                    .getSystemService(PreferenceNames.decode("")) as ConnectivityManager
            return cm.activeNetworkInfo
        }
    }
}

package com.daltedex.ezdist

import android.content.Context

/**
 * The upgrade client: holds the app's context and the version the app runs, given at the app's start.
 */
object EzUpgradeClient {

    @JvmStatic
    var mContext: Context? = null
        private set

    @JvmStatic
    var mAppVersionInfo: AppVersionInfo? = null
        private set

    @JvmStatic
    fun init(context: Context, appVersionInfo: AppVersionInfo) {
        mContext = context.applicationContext
        mAppVersionInfo = appVersionInfo
    }
}

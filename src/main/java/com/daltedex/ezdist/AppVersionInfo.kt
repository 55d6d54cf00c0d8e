package com.daltedex.ezdist

/**
 * The version the app runs.
 */
data class AppVersionInfo(val appVersionCode: Int)

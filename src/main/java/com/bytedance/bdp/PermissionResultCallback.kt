package com.bytedance.bdp

import android.util.SparseBooleanArray

/**
 * The answer of the permission manager for one call: all granted lets the handler go on, else the call fails.
 */
class PermissionResultCallback(
    private val callback: PermissionRequestApi.PermissionCallback,
    private val hasPermission: SparseBooleanArray,
    private val permissionManager: PermissionManager,
    private val permissionHandler: PermissionApiHandler
) : PermissionManager.RequestCallback {
    override fun onGranted() {
        permissionHandler.onPermissionGranted()
    }

    override fun onDenied(deniedPermissions: Map<Int, String>) {
        callback.onFail()
    }
}

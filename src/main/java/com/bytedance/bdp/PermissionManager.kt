/*
 * Checks mini-app permissions against the Android permissions they map to. requestPermissions
 * shows no prompt: it collects each type that is not granted into the caller's map, then calls
 * exactly one of onGranted or onDenied on the calling thread.
 */
package com.bytedance.bdp

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.bytedance.bdp.appbase.AppContext
import com.bytedance.bdp.appbase.base.BaseAppComponent
import com.bytedance.bdp.appbase.base.permission.PermissionType

/**
 * The Android permissions behind the mini-app permissions: which are granted, and a request that answers
 * granted when all are, else denied with the refused ones.
 */
class PermissionManager(appContext: AppContext) : BaseAppComponent<AppContext>(appContext) {

    interface RequestCallback {
        fun onGranted()

        fun onDenied(deniedPermissions: Map<Int, String>)
    }

    fun isGranted(appPermission: Int): Boolean {
        // A type with no Android permission counts as not granted, so requestPermissions always
        // lists it as denied.
        val permission = PermissionType.fromAppPermission(appPermission).androidPermission ?: return false
        return ContextCompat.checkSelfPermission(mContext.context, permission) == PackageManager.PERMISSION_GRANTED
    }

    fun requestPermissions(
        activity: Activity?,
        permissions: Set<PermissionType>,
        deniedPermissionMap: LinkedHashMap<Int, String>,
        callback: RequestCallback,
        extra: Any?
    ) {
        for (type in permissions) {
            if (!isGranted(type.appPermission)) {
                // The caller's map is not cleared first, so any entries already in it make the
                // result denied.
                deniedPermissionMap[type.appPermission] = type.androidPermission ?: type.name
            }
        }
        if (deniedPermissionMap.isEmpty()) {
            callback.onGranted()
        } else {
            callback.onDenied(deniedPermissionMap)
        }
    }
}

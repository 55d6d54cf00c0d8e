/*
 * Routes permission-grant callbacks: when the granted name equals one decoded constant it notifies
 * ReinstallRecorder, and any other permission is ignored.
 */
package com.daltedex.business.utils

import com.daltedex.business.func.noah.eden.ReinstallRecorder
import com.tool.matrix_magicring.PreferenceNames

object PermissionEvent {

    fun onPermissionGranted(permission: String) {
        if (permission == PreferenceNames.decode("")){
            ReinstallRecorder.onWriteExternalStoragePermissionGranted()
        }
    }
}

package com.bytedance.bdp

import android.app.Activity

/**
 * An API handler that needs permissions (listed in its ApiInfoEntity) before it runs.
 */
abstract class PermissionApiHandler(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) :
    ApiHandler(sandboxAppApiRuntime, apiInfoEntity) {

    fun getActivity(): Activity? = getAppContext().currentActivity

    /** Every permission asked for is granted: the API goes on. */
    abstract fun onPermissionGranted()
}

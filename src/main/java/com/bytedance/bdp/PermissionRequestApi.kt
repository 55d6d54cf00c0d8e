/*
 * Handles permission-request API calls. For a PermissionApiHandler, it runs a
 * PermissionRequestTask through ThreadUtils and answers ASYNC. Any other handler gets null. The
 * companion's requestPermissions checks each requested code against PermissionManager and records
 * the ones already granted. It then passes the whole PermissionType set to the manager, together
 * with a PermissionResultCallback that gets those granted codes.
 */
package com.bytedance.bdp

import android.util.SparseBooleanArray
import com.bytedance.bdp.appbase.base.permission.PermissionType

class PermissionRequestApi(sandboxAppApiRuntime: SandboxAppApiRuntime) : BaseApi(sandboxAppApiRuntime) {
    override fun invoke(apiInvokeInfo: ApiInvokeInfo, apiHandler: ApiErrorFactory): ApiResult? {
        if (apiHandler is PermissionApiHandler) {
            val requestEntity = apiHandler.getApiInfo().getPermissionInfo()
            // Returns null only when both types and names are null; either one alone is enough to
            // start the task.
            if (requestEntity.getPermissionTypes() == null && requestEntity.getPermissionNames() == null) {
                return null
            }
            val runnable = PermissionRequestTask(this, apiHandler, requestEntity.getPermissionTypes(), requestEntity.getPermissionNames(), apiInvokeInfo)
            // The task runs away from the calling thread, so the caller gets ASYNC now and the
            // outcome comes later.
            ThreadUtils.execute(runnable)
            return ApiResult.ASYNC
        }
        return null
    }

    interface PermissionCallback {
        fun onFail()
    }

    companion object {
        @JvmStatic
        fun requestPermissions(api: PermissionRequestApi, permissionHandler: PermissionApiHandler, intArray: IntArray?, callback: PermissionCallback) {
            // A null code array fails the callback at once, and the manager is never asked.
            if (intArray == null) {
                callback.onFail()
                return
            }

            val permissionManager = api.getContext().getService(PermissionManager::class.java)
            val hasPermission = SparseBooleanArray()
            val allPermissionSet = HashSet<PermissionType>()
            // Each code goes into the request set, where duplicates collapse. Only codes already
            // granted are marked in hasPermission. For example, codes [1, 2, 2] with only 2
            // granted give a set of two types and hasPermission {2=true}.
            for (type in intArray) {
                val permission = PermissionType.fromAppPermission(type)
                allPermissionSet.add(permission)
                if (permissionManager.isGranted(type)) {
                    hasPermission.put(type, true)
                }
            }

            val deniedPermissionMap = LinkedHashMap<Int, String>()
            val requestCallback = PermissionResultCallback(callback, hasPermission, permissionManager, permissionHandler)
            permissionManager.requestPermissions(permissionHandler.getActivity(), allPermissionSet, deniedPermissionMap, requestCallback, null)
        }

        @JvmStatic
        fun dispatch(api: PermissionRequestApi, callback: BaseApi.Callback): ApiResult {
            // Wraps the callback into an ApiResult through the API's own buildResult.
            return api.buildResult(callback)
        }
    }


}

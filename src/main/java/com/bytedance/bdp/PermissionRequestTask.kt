package com.bytedance.bdp

/**
 * Asks for the permissions of one call off the calling thread; a refusal answers the call with auth deny.
 */
class PermissionRequestTask(
    private val api: PermissionRequestApi,
    private val apiHandler: PermissionApiHandler,
    private val permissionTypes: IntArray?,
    private val permissionNames: Array<String>?,
    private val apiInvokeInfo: ApiInvokeInfo
) : Runnable {
    override fun run() {
        PermissionRequestApi.requestPermissions(api, apiHandler, permissionTypes, object : PermissionRequestApi.PermissionCallback {
            override fun onFail() {
                val response = ApiResponse.ApiResultBuilder.error(apiHandler.apiName(), "auth deny", 0).build()
                PermissionRequestApi.dispatch(api, BaseApi.Callback(apiInvokeInfo, response))
            }
        })
    }
}

package com.bytedance.bdp

import com.bytedance.bdp.appbase.AppContext
import org.json.JSONObject

/**
 * Handles the calls of one mini-app API (named by its ApiInfoEntity) in a runtime. invoke() runs handleApi
 * and hands a direct answer to the call's callback; handlers that answer later call invokeCallback.
 */
abstract class ApiHandler(
    private val sandboxAppApiRuntime: SandboxAppApiRuntime,
    private val apiInfoEntity: ApiInfoEntity
) : ApiErrorFactory() {
    private var currentInvokeInfo: ApiInvokeInfo? = null
    private val pendingInvokeInfos = mutableListOf<ApiInvokeInfo>()

    fun apiName(): String = apiInfoEntity.apiName

    fun getApiInfo(): ApiInfoEntity = apiInfoEntity

    fun appContext(): AppContext = sandboxAppApiRuntime.appContext

    fun getAppContext(): AppContext = sandboxAppApiRuntime.appContext

    /**
     * The direct answer, or null when the answer comes later through invokeCallback. A handler that
     * implements nothing answers that the API is not supported.
     */
    open fun handleApi(apiInvokeInfo: ApiInvokeInfo): ApiResponse? = buildFeatureNotSupport()

    fun invoke(apiInvokeInfo: ApiInvokeInfo): ApiResponse? {
        currentInvokeInfo = apiInvokeInfo
        val response = handleApi(apiInvokeInfo)
        if (response != null) {
            apiInvokeInfo.dispatch(response)
        } else if (currentInvokeInfo === apiInvokeInfo) {
            // not answered yet: later answers go to the waiting calls in the order they came
            synchronized(pendingInvokeInfos) { pendingInvokeInfos.add(apiInvokeInfo) }
        }
        currentInvokeInfo = null
        return response
    }

    fun invokeCallback(response: ApiResponse) {
        val invokeInfo = currentInvokeInfo ?: synchronized(pendingInvokeInfos) { pendingInvokeInfos.removeFirstOrNull() }
        currentInvokeInfo = null
        invokeInfo?.dispatch(response)
    }

    fun buildOk(): ApiResponse = ApiResponse.ApiResultBuilder.ok(apiName()).build()

    fun buildOkResult(data: JSONObject?): ApiResponse =
        ApiResponse.ApiResultBuilder.ok(apiName()).data(data).build()

    fun buildFeatureNotSupport(): ApiResponse =
        ApiResponse.ApiResultBuilder.error(apiName(), "feature is not supported in app", 0).build()
}

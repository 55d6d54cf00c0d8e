package com.bytedance.bdp

import com.bytedance.bdp.appbase.AppContext

/**
 * A step the runtime runs before an API handler (e.g. asking for its permissions). invoke answers null to let
 * the handler go on, ApiResult.ASYNC when it answers later through buildResult.
 */
abstract class BaseApi(private val sandboxAppApiRuntime: SandboxAppApiRuntime) {

    fun getContext(): AppContext = sandboxAppApiRuntime.appContext

    abstract fun invoke(apiInvokeInfo: ApiInvokeInfo, apiHandler: ApiErrorFactory): ApiResult?

    /** Hands the callback's answer to its call. */
    fun buildResult(callback: Callback): ApiResult {
        callback.apiInvokeInfo.dispatch(callback.response)
        return ApiResult(ApiResultType.SYNC, callback.response)
    }

    class Callback(@JvmField val apiInvokeInfo: ApiInvokeInfo, @JvmField val response: ApiResponse)
}

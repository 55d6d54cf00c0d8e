/*
 * Base for APIs that answer later. handleApi starts handleInvoke and returns null, and the
 * subclass then answers through one of the callback methods. Each answer goes through
 * ApiHandler.invokeCallback to the call still inside handleInvoke, or else to the oldest waiting
 * call.
 */
package com.bytedance.bdp

import org.json.JSONObject

/**
 * An API that answers later: handleInvoke starts the work and one of the callback methods answers.
 */
abstract class AsyncApiBase(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) :
    ApiHandler(sandboxAppApiRuntime, apiInfoEntity) {

    abstract fun handleInvoke(apiInvokeInfo: ApiInvokeInfo)

    override fun handleApi(apiInvokeInfo: ApiInvokeInfo): ApiResponse? {
        handleInvoke(apiInvokeInfo)
        return null
    }

    fun callbackOk(data: JSONObject?) {
        invokeCallback(buildOkResult(data))
    }

    fun callbackFeatureNotSupport() {
        invokeCallback(buildFeatureNotSupport())
    }

    /**
     * The error number is 0, so the answer's JSON carries only errMsg, such as "<api>:fail user
     * not login" from callbackNotLogin.
     */
    fun callbackFailure(msg: String) {
        invokeCallback(ApiResponse.ApiResultBuilder.error(apiName(), msg, 0).build())
    }

    fun callbackEmptyUser() {
        callbackFailure("user info is empty")
    }

    fun callbackNotLogin() {
        callbackFailure("user not login")
    }

    fun callbackNoActivity() {
        callbackFailure("activity is null")
    }
}

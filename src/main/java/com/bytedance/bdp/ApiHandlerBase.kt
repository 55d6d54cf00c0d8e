/*
 * Runs the checkPackage API asynchronously. handleApi parses the call into a ParamParser, hands it
 * to handleCheckPackage and returns null, so the answer comes later through invokeCallback(data).
 * That method wraps the JSON, such as ResultBuilder's {"result": true} or {"result": false}, in an
 * ok response.
 */
package com.bytedance.bdp

import org.json.JSONObject

/**
 * The checkPackage API: answers through invokeCallback whether the package named in the call is installed.
 */
abstract class ApiHandlerBase(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) :
    ApiHandler(sandboxAppApiRuntime, apiInfoEntity) {

    abstract fun handleCheckPackage(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo)

    override fun handleApi(apiInvokeInfo: ApiInvokeInfo): ApiResponse? {
        handleCheckPackage(ParamParser(apiInvokeInfo), apiInvokeInfo)
        // If handleCheckPackage already answered during this call, invokeCallback has cleared the
        // current call, so ApiHandler.invoke sees that and does not queue the call as pending.
        return null
    }

    fun invokeCallback(data: JSONObject) {
        invokeCallback(buildOkResult(data))
    }

    /** packageName is null when absent or not a String. */
    class ParamParser(apiInvokeInfo: ApiInvokeInfo) {
        @JvmField
        val packageName: String?

        init {
            apiInvokeInfo.validate()
            packageName = apiInvokeInfo.getParam("packageName", String::class.java)
        }
    }

    class ResultBuilder private constructor() {
        private val json = JSONObject()

        fun setResult(result: Boolean): ResultBuilder {
            json.put("result", result)
            return this
        }

        fun build(): JSONObject = json

        companion object {
            @JvmStatic
            fun create() = ResultBuilder()
        }
    }
}

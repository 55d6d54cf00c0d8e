/*
 * Serves APIs that answer synchronously. handleApi returns what the subclass's createResult
 * builds, so ApiHandler.invoke dispatches it to the caller at once and nothing waits in the
 * pending queue. ResultBuilder gathers the app, launch and user fields into one JSONObject through
 * chained setters, for the subclass to pass as the data of an ok response.
 */
package com.bytedance.bdp

import org.json.JSONObject

/**
 * An API that answers at once with what createResult builds.
 */
abstract class ApiBaseHandler(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) :
    ApiHandler(sandboxAppApiRuntime, apiInfoEntity) {

    abstract fun createResult(apiInvokeInfo: ApiInvokeInfo): ApiResponse

    override fun handleApi(apiInvokeInfo: ApiInvokeInfo): ApiResponse = createResult(apiInvokeInfo)

    /** The app, launch and user fields of the answer. */
    class ResultBuilder private constructor() {
        private val json = JSONObject()

        fun appId(value: String?) = put("appId", value)
        fun appName(value: String?) = put("appName", value)
        fun appVersion(value: String?) = put("appVersion", value)
        fun appIcon(value: String?) = put("appIcon", value)
        fun launchScene(value: String?) = put("launchScene", value)
        fun isColdLaunch(value: Boolean) = put("isColdLaunch", value)
        fun userId(value: String?) = put("userId", value)
        fun nickName(value: String?) = put("nickName", value)
        fun avatarUrl(value: String?) = put("avatarUrl", value)

        // org.json removes a key when the value put is null, so
        // create().appId("a").appName(null).build() gives {"appId":"a"}.
        private fun put(key: String, value: Any?): ResultBuilder {
            json.put(key, value)
            return this
        }

        fun build(): JSONObject = json

        companion object {
            @JvmStatic
            fun create() = ResultBuilder()
        }
    }
}

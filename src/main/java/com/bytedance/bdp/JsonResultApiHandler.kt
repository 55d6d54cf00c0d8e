/*
 * Answers getSystemInfo synchronously: handleApi returns the response from handleGetSystemInfo,
 * which ApiHandler.invoke dispatches at once. A subclass can fill ResultBuilder with brand,
 * isTablet and isDarkMode and wrap its JSON with buildResponse, which gives an ok result whose
 * errMsg is "<api>:ok".
 */
package com.bytedance.bdp

import org.json.JSONObject

/**
 * The getSystemInfo API: answers at once with the fields handleGetSystemInfo sets.
 */
abstract class JsonResultApiHandler(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) :
    ApiHandler(sandboxAppApiRuntime, apiInfoEntity) {

    abstract fun handleGetSystemInfo(apiInvokeInfo: ApiInvokeInfo): ApiResponse

    override fun handleApi(apiInvokeInfo: ApiInvokeInfo): ApiResponse = handleGetSystemInfo(apiInvokeInfo)

    fun buildResponse(data: JSONObject): ApiResponse = buildOkResult(data)

    class ResultBuilder private constructor() {
        private val json = JSONObject()

        fun setBrand(brand: String?): ResultBuilder {
            // A null brand leaves the key out, since org.json removes a key put with null.
            json.put("brand", brand)
            return this
        }

        fun setTablet(tablet: Boolean): ResultBuilder {
            json.put("isTablet", tablet)
            return this
        }

        fun setDarkMode(darkMode: Boolean): ResultBuilder {
            json.put("isDarkMode", darkMode)
            return this
        }

        fun build(): JSONObject = json

        companion object {
            @JvmStatic
            fun create() = ResultBuilder()
        }
    }
}

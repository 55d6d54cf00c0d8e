package com.bytedance.bdp

import org.json.JSONObject
import java.io.IOException

/**
 * The saveFile API: saves a temp file into the user dir (or to filePath there), answering at once.
 */
abstract class ParamApi(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) :
    ApiHandler(sandboxAppApiRuntime, apiInfoEntity) {

    val apiName: String
        get() = apiName()

    @Throws(IOException::class)
    abstract fun handleTempFile(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo): ApiResponse

    override fun handleApi(apiInvokeInfo: ApiInvokeInfo): ApiResponse = handleTempFile(ParamParser(apiInvokeInfo), apiInvokeInfo)

    /** "invalid param: tempFilePath" (20001). */
    fun buildIllegalTempFilePath(paramName: String): ApiResponse =
        ApiResponse.ApiResultBuilder.error(apiName, String.format("invalid param: %s", paramName), 20001).build()

    /** pathSuffix carries its own leading space: "no such file or directory, saveFile /a" (21103). */
    fun buildNoSuchFile(apiName: String, pathSuffix: String): ApiResponse =
        ApiResponse.ApiResultBuilder.error(apiName, String.format("no such file or directory, %s%s", apiName, pathSuffix), 21103).build()

    /** pathSuffix carries its own leading space: "permission denied, saveFile /a" (21101). */
    fun buildReadPermissionDenied(apiName: String, pathSuffix: String): ApiResponse =
        ApiResponse.ApiResultBuilder.error(apiName, String.format("permission denied, %s%s", apiName, pathSuffix), 21101).build()

    /** A parameter that is absent or not a String becomes null. */
    class ParamParser(apiInvokeInfo: ApiInvokeInfo) {
        @JvmField
        val tempFilePath: String?
        @JvmField
        val filePath: String?

        init {
            apiInvokeInfo.validate()
            tempFilePath = apiInvokeInfo.getParam("tempFilePath", String::class.java)
            filePath = apiInvokeInfo.getParam("filePath", String::class.java)
        }
    }

    class CallbackParamBuilder private constructor() {
        private val json = JSONObject()

        fun saveFilePath(path: String?): CallbackParamBuilder {
            json.put("savedFilePath", path)
            return this
        }

        fun build(): JSONObject = json

        companion object {
            @JvmStatic
            fun create() = CallbackParamBuilder()
        }
    }
}

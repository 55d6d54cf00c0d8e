/*
 * Handles the remove-directory API. It parses dirPath and recursive and rejects a missing path. It
 * then calls FileDataService.deleteDir and maps the FileResult code to an ApiResponse. handleApi
 * is final and casts this to ApiRmDirHandler, so a subclass that is not one throws
 * ClassCastException.
 */
package com.bytedance.bdp

abstract class RmDirApiHandler(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) : ApiHandler(sandboxAppApiRuntime, apiInfoEntity) {
    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo): ApiResponse {
        val paramParser = RmDirParamParser(apiInvokeInfo)
        // Any parser error response returns before the directory is touched.
        paramParser.getError()?.let { return it }

        return with(this as ApiRmDirHandler) {
            // dirPath is null here, so the suffix is always empty. The message is "permission
            // denied, <api>" with code 20001.
            if (paramParser.dirPath == null) {
                return@with ApiResponse.ApiResultBuilder
                    .error(
                        apiName(),
                        String.format(
                            "permission denied, %s%s",
                            apiName(),
                            if ((paramParser.dirPath as String?).isNullOrEmpty()) "" else " " + paramParser.dirPath
                        ),
                        20001 // 目录路径非法
                    ).build()
            }

            // A FileService implementation other than FileDataService throws ClassCastException at
            // this cast.
            val fileService = appContext().getComponent(FileService::class.java) as FileDataService
            // recursive is true only when the parameter was the boolean true. A missing or
            // non-boolean value deletes non-recursively.
            val result = fileService.deleteDir(
                DeleteDirRequest(
                    paramParser.dirPath!!,
                    paramParser.recursive == true
                )
            )
            // These codes differ from the copy handler's: not found is 21102, not empty is 21103,
            // write-permission and unknown codes are 21101, and a native exception is 21104. For
            // example, dirPath "a/b" not found gives "no such file or directory a/b".
            val response = when (result.getCode()) {
                FileResult.ResultCode.FILE_NOT_FOUND -> {
                    ApiResponse.ApiResultBuilder
                        .error(
                            apiName(),
                            String.format(
                                "no such file or directory%s",
                                if (paramParser.dirPath.isNullOrEmpty()) "" else " " + paramParser.dirPath
                            ),
                            21102 // 文件或目录不存在
                        ).build()
                }
                FileResult.ResultCode.FILE_NOT_EMPTY -> {
                    ApiResponse.ApiResultBuilder
                        .error(
                            apiName(),
                            String.format("directory not empty"),
                            21103 // 目录非空
                        ).build()
                }
                FileResult.ResultCode.WRITE_PERMISSION_DENIED -> {
                    buildPermissionDeniedError(
                        apiName(),
                        if (paramParser.dirPath.isNullOrEmpty()) "" else " " + paramParser.dirPath
                    )
                }
                FileResult.ResultCode.NATIVE_EXCEPTION -> {
                    result.throwable?.let { e ->
                        Logger.e("ApiRmDirHandler", e)
                        buildNativeExceptionError(
                            ErrorStackHelper.format(e, 1, 5)
                        )
                    } ?: buildNativeExceptionError("")
                }
                FileResult.ResultCode.SUCCESS -> {
                    buildOk()
                }
                else -> {
                    buildPermissionDeniedError(
                        apiName(),
                        if (paramParser.dirPath.isNullOrEmpty()) "" else " " + paramParser.dirPath
                    )
                }
            }

            response
        }
    }

    /**
     * dirSuffix already carries its leading space, so the format has none. For example, A with "
     * a/b" gives "permission denied, A a/b", code 21101.
     */
    fun buildPermissionDeniedError(apiName: String, dirSuffix: String): ApiResponse {
        return ApiResponse.ApiResultBuilder
            .error(
                apiName(),
                String.format("permission denied, %s%s", apiName, dirSuffix),
                21101 // 权限不足
            ).build()
    }

    /**
     * Code 21104. The stack is "" when the file result carried no throwable.
     */
    fun buildNativeExceptionError(stack: String): ApiResponse {
        return ApiResponse.ApiResultBuilder
            .error(
                apiName(),
                String.format("native exception stack: %s", stack),
                21104 // Native异常。
            ).build()
    }

    /**
     * Reads dirPath and recursive once, at construction, after validate().
     */
    inner class RmDirParamParser(apiInvokeInfo: ApiInvokeInfo) {
        @JvmField
        val dirPath: String?
        @JvmField
        val recursive: Boolean?
        private var error: ApiResponse? = null

        init {
            apiInvokeInfo.validate()
            val dirPathParam = apiInvokeInfo.getParam("dirPath", String::class.java)
            dirPath = if (dirPathParam is String) {
                dirPathParam
            } else {
                null
            }

            // javaObjectType requests the boxed Boolean, so a missing value can become null. A
            // non-boolean value also becomes null.
            val recursiveParam = apiInvokeInfo.getParam("recursive", Boolean::class.javaObjectType)
            recursive =
                if (recursiveParam is Boolean) {
                    recursiveParam
                } else {
                    null
                }
        }

        fun getError() = error
    }
}

/*
 * Handles the copy-file API. handleApi parses srcPath and destPath and rejects either one when it
 * is absent. It then asks the FileDataService component to copy and maps the returned FileResult
 * code to an ApiResponse with a numeric error code. handleApi is final and casts this to
 * FileApiRuntime, so a concrete subclass that does not implement that interface throws
 * ClassCastException.
 */
package com.bytedance.bdp

abstract class CopyFileApiHandler(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity): ApiHandler(sandboxAppApiRuntime, apiInfoEntity) {

    final override fun handleApi(apiInvokeInfo: ApiInvokeInfo): ApiResponse {
        val paramParser = CopyFileParamParser(apiInvokeInfo)
        // Any error response from the parser is returned before files are touched.
        paramParser.getError()?.let { return it }

        return with(this as FileApiRuntime) {
            // A null srcPath means the parameter was missing or not a string. The source part of
            // the message is then empty, e.g. destPath "b.txt" gives "permission denied, <api>  ->
            // b.txt" with code 20001.
            if (paramParser.srcPath == null) {
                return@with ApiResponse.ApiResultBuilder
                    .error(
                        apiName(),
                        String.format(
                            "permission denied, %s %s ->%s",
                            apiName(),
                            paramParser.srcPath ?: "",
                            if (paramParser.destPath.isNullOrEmpty()) "" else " " + paramParser.destPath
                        ),
                        20001 // 源路径非法
                    ).build()
            }
            // This runs only with a non-null srcPath. A null destPath yields code 20002 with an
            // empty target suffix.
            if (paramParser.destPath == null) {
                return@with ApiResponse.ApiResultBuilder
                    .error(
                        apiName(),
                        String.format(
                            "permission denied, %s %s ->%s",
                            apiName(),
                            paramParser.srcPath ?: "",
                            if ((paramParser.destPath as String?).isNullOrEmpty()) "" else " " + paramParser.destPath
                        ),
                        20002 // 目标路径非法
                    ).build()
            }

            // The FileService component is cast to FileDataService, so any other implementation
            // throws ClassCastException here.
            val fileService = appContext().getComponent(FileService::class.java) as FileDataService
            val result = fileService.copyFile(
                CopyFileRequest(
                    paramParser.srcPath!!,
                    paramParser.destPath!!
                )
            )
            // Both not-found codes map to 21103, the storage limit to 21104, PERMISSION_DENIED to
            // 21101, WRITE_PERMISSION_DENIED to 21102, a native exception to 21105 and SUCCESS to
            // an ok response. Any other code falls back to 21101.
            val response = when (result.getCode()) {
                // The !! on srcPath cannot fail, because the null case returned earlier. The
                // target becomes a suffix with a leading space, such as " b.txt", or "" when it is
                // empty.
                FileResult.ResultCode.FILE_NOT_FOUND,
                FileResult.ResultCode.PARENT_DIR_NOT_FOUND -> buildNoSuchFileError(
                    apiName(),
                    paramParser.srcPath!!,
                    if (paramParser.destPath.isNullOrEmpty()) "" else " " + paramParser.destPath
                )
                FileResult.ResultCode.STORAGE_BEYOND_LIMIT -> {
                    ApiResponse.ApiResultBuilder
                        .error(
                            apiName(),
                            String.format("user dir saved file size limit exceeded"),
                            21104 // 用户目录存储文件大小超出限制
                        ).build()
                }
                FileResult.ResultCode.PERMISSION_DENIED -> buildPermissionDeniedError(
                    apiName(),
                    paramParser.srcPath!!, if (paramParser.destPath.isNullOrEmpty()) "" else " " + paramParser.destPath
                )
                FileResult.ResultCode.WRITE_PERMISSION_DENIED -> {
                    ApiResponse.ApiResultBuilder
                        .error(
                            apiName(),
                            String.format(
                                "permission denied, %s %s ->%s",
                                apiName(),
                                paramParser.srcPath,
                                if (paramParser.destPath.isNullOrEmpty()) "" else " " + paramParser.destPath
                            ),
                            21102 // 无写权限
                        ).build()
                }
                FileResult.ResultCode.NATIVE_EXCEPTION -> {
                    // When a throwable is present it is logged and its formatted stack goes into
                    // the message. Without one, the stack text is empty.
                    result.throwable?.let { e ->
                        Logger.e("ApiCopyFileHandler", e)
                        buildNativeExceptionError(
                            ErrorStackHelper.format(e, 1, 5)
                        )
                    } ?: buildNativeExceptionError("")
                }
                FileResult.ResultCode.SUCCESS -> {
                    buildOk()
                }
                else -> buildPermissionDeniedError(
                    apiName(),
                    paramParser.srcPath!!,
                    if (paramParser.destPath.isNullOrEmpty()) "" else " " + paramParser.destPath
                )
            }

            response
        }
    }

    /**
     * Builds code 21101. The apiName parameter fills the message, while apiName() sets the
     * response's API name. For example, A, "a.txt" and " b.txt" give "permission denied, A a.txt
     * -> b.txt".
     */
    fun buildPermissionDeniedError(apiName: String, srcPath: String, destPath: String): ApiResponse {
        return ApiResponse.ApiResultBuilder
            .error(
                apiName(),
                String.format("permission denied, %s %s ->%s", apiName, srcPath, destPath),
                21101 // 权限不足
            ).build()
    }

    /**
     * Same layout as the permission error, but with the prefix "no such file or directory" and
     * code 21103.
     */
    fun buildNoSuchFileError(apiName: String, srcPath: String, destPath: String): ApiResponse {
        return ApiResponse.ApiResultBuilder
            .error(
                apiName(),
                String.format("no such file or directory, %s %s ->%s", apiName, srcPath, destPath),
                21103 // 无该文件或目录
            ).build()
    }

    /**
     * Code 21105. The stack is "" when the file result carried no throwable.
     */
    fun buildNativeExceptionError(stack: String): ApiResponse {
        return ApiResponse.ApiResultBuilder
            .error(
                apiName(),
                String.format("native exception stack: %s", stack),
                21105 // Native异常。
            ).build()
    }

    /**
     * Reads both parameters once, at construction. validate() runs before any getParam call.
     */
    inner class CopyFileParamParser(apiInvokeInfo: ApiInvokeInfo) {
        @JvmField
        val srcPath: String?
        @JvmField
        val destPath: String?
        private var error: ApiResponse? = null

        init {
            apiInvokeInfo.validate()
            val srcPathParam = apiInvokeInfo.getParam("srcPath", String::class.java)
            // Any value that is not a string, including a missing one, becomes null. handleApi
            // turns that into error 20001, or 20002 for destPath.
            srcPath = if (srcPathParam is String) {
                srcPathParam
            } else {
                null
            }

            val destPathParam = apiInvokeInfo.getParam("destPath", String::class.java)
            destPath =
                if (destPathParam is String) {
                    destPathParam
                } else {
                    null
                }
        }

        fun getError() = error
    }
}

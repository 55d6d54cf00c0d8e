/*
 * Saves a temporary file through the app's FileService and turns the save status into an API
 * response: a success carrying the saved path, or a failure message matched to the status. A
 * missing tempFilePath fails before the service is called.
 */
package com.bytedance.bdp

import android.text.TextUtils
import java.io.IOException

class TempFileSaveApi(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) : ParamApi(sandboxAppApiRuntime, apiInfoEntity) {
    @Throws(IOException::class)
    override fun handleTempFile(paramParser: ParamApi.ParamParser, apiInvokeInfo: ApiInvokeInfo): ApiResponse {
        val tempFilePath: String? = paramParser.tempFilePath
        return if (tempFilePath != null) {
            // A null filePath is sent as an empty string; tempFilePath is known to be non-null
            // here.
            val fileSaveResult = getAppContext().getService(FileService::class.java).saveFile(
                FileSaveRequest(
                    paramParser.filePath ?: "",
                    tempFilePath
                )
            )
            // The return inside some branches exits handleTempFile directly, giving the same
            // response as the when's value would.
            return when (fileSaveResult.status) {
                FileSaveStatus.FILE_NOT_EXIST -> buildIllegalTempFilePath("tempFilePath")
                FileSaveStatus.SUCCESS -> {
                    val saveFilePath: String? = fileSaveResult.getSavedFilePath()
                    val builder: ParamApi.CallbackParamBuilder = ParamApi.CallbackParamBuilder.create()
                    builder.saveFilePath(saveFilePath)
                    buildOkResult(builder.build())
                }
                // Fixed message sent with failure code 21105.
                FileSaveStatus.OPERATE_ERROR -> {
                    val iKey: String = apiName
                    var tempFilePathSting = String.format("copy file fail")
                    return ApiResponse.ApiResultBuilder.createFail(iKey, tempFilePathSting, 21105).build()
                }
                // Message example: apiName saveFile with filePath a/b.txt gives "permission
                // denied, saveFile a/b.txt"; an empty or null filePath drops the path and its
                // leading space.
                FileSaveStatus.FILE_NO_PERMISSION -> {
                    val iKey: String = apiName
                    val fileSavePath: String? = paramParser.filePath
                    val isNotAvailablePath: String = if (TextUtils.isEmpty(fileSavePath)) "" else " $fileSavePath"
                    val iKey2: String = apiName
                    val tempFilePathSting = String.format("permission denied, %s%s", iKey, isNotAvailablePath)
                    return ApiResponse.ApiResultBuilder.createFail(iKey2, tempFilePathSting, 21102).build()
                }
                // Here the unavailable file is reported by the temp path, not the target path.
                FileSaveStatus.FILE_NOT_AVAILABLE -> {
                    val iKey: String = apiName
                    val isNotAvailablePath: String = if (TextUtils.isEmpty(tempFilePath)) "" else " $tempFilePath"
                    buildNoSuchFile(iKey, isNotAvailablePath)
                }
                // Prefers the path the service reports as missing and falls back to the requested
                // target path.
                FileSaveStatus.SOURCE_FILE_NOT_EXIST -> {
                    val iKey: String = apiName
                    var tempFilePathString: String? = fileSaveResult.getMissingFilePath()
                    if (tempFilePathString == null) {
                        tempFilePathString = paramParser.filePath
                    }
                    val isNotAvailablePath: String = if (TextUtils.isEmpty(tempFilePathString)) "" else " $tempFilePathString"
                    buildNoSuchFile(iKey, isNotAvailablePath)
                }
                // Fixed quota message sent with failure code 21104.
                FileSaveStatus.OUT_OF_LIMIT -> {
                    val iKey: String = apiName
                    val tempFilePathSting = String.format("user dir saved file size limit exceeded")
                    return ApiResponse.ApiResultBuilder.createFail(iKey, tempFilePathSting, 21104).build()
                }
                else -> {
                    val iKey: String = apiName
                    val isNotAvailablePath: String = if (TextUtils.isEmpty(tempFilePath)) "" else " $tempFilePath"
                    buildReadPermissionDenied(iKey, isNotAvailablePath)
                }
            }
        } else {
            // Reached when the parser gives no tempFilePath.
            buildIllegalTempFilePath("tempFilePath")
        }
    }
}

/*
 * Reads the SystemInfo component, copies its brand, tablet flag and dark-mode flag into a result,
 * and wraps that with buildResponse.
 */
package com.bytedance.bdp

class GetSystemInfoApi(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) : JsonResultApiHandler(sandboxAppApiRuntime, apiInfoEntity) {
    override fun handleGetSystemInfo(apiInvokeInfo: ApiInvokeInfo): ApiResponse {
        val systemInfo: SystemInfo = appContext().getComponent(SystemInfo::class.java)
        val resultBuilder = ResultBuilder.create()
        resultBuilder.setBrand(systemInfo.brand)
        resultBuilder.setTablet(systemInfo.isTablet)
        resultBuilder.setDarkMode(systemInfo.isDarkMode)
        return this.buildResponse(resultBuilder.build())
    }
}

/*
 * Answers an API call with one success result built from the current app's info, launch info and
 * user info, each read from services the app context provides.
 */
package com.bytedance.bdp

class ApiRuntimeHandler(apiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) :
    ApiBaseHandler(apiRuntime, apiInfoEntity) {

    override fun createResult(apiInvokeInfo: ApiInvokeInfo): ApiResponse {
        // Each service and info object is dereferenced directly; nothing here handles a missing
        // one.
        val contextService = getAppContext().getService(ContextService::class.java)
        val userService = getAppContext().getService(UserService::class.java)
        val appInfo = contextService.getAppInfo()
        val launchInfo = contextService.getLaunchInfo()
        val userInfo = userService.getUserInfo()
        // The builder collects all nine fields before build, and buildOkResult wraps them as a
        // success response.
        val builder = ApiBaseHandler.ResultBuilder.create()
        builder.appId(appInfo.getAppId())
        builder.appName(appInfo.getAppName())
        builder.appVersion(appInfo.getAppVersion())
        builder.appIcon(appInfo.getAppIcon())
        builder.launchScene(launchInfo.getScene())
        builder.isColdLaunch(launchInfo.isColdLaunch())
        builder.userId(userInfo.getUserId())
        builder.nickName(userInfo.getNickName())
        builder.avatarUrl(userInfo.getAvatarUrl())
        return buildOkResult(builder.build())
    }
}

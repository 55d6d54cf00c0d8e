/*
 * Login-check API that gives a UserInfoCallback to the ActivityDialogApi service only when all
 * three hold: the service exists, the host supports login, and the service says it is available.
 * In every other case it reports the call as unsupported.
 */
package com.bytedance.bdp

import com.tt.miniapphost.host.HostFeatures

class LoginCheckApi(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) : BaseLoginApi(sandboxAppApiRuntime, apiInfoEntity) {

    override fun handleInvoke(apiInvokeInfo: ApiInvokeInfo) {
        val userService = getAppContext().getService(ActivityDialogApi::class.java) as ActivityDialogApi?
        if (userService != null && HostFeatures.getInstance().isLoginAvailable() && userService.isAvailable()) {
            // The callback keeps this API, so later results and errors are reported back through
            // it.
            userService.dispatchResult(UserInfoCallback(this, userService))
        } else {
            callbackUnsupported()
        }
    }
}

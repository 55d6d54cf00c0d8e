/*
 * Handles the login API call: when the context provides an ActivityDialogApi service and the host
 * has login enabled, it hands that service a LoginServiceCallback, and otherwise reports the
 * feature as unsupported.
 */
package com.bytedance.bdp

import com.tt.miniapphost.host.HostFeatureManager

class LoginApi(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) : AsyncApiBase(sandboxAppApiRuntime, apiInfoEntity) {

    override fun handleInvoke(apiInvokeInfo: ApiInvokeInfo) {
        val loginService: ActivityDialogApi? = getAppContext().getService(ActivityDialogApi::class.java)
        if (loginService != null && HostFeatureManager.getInstance().isLoginEnabled()) {
            loginService.dispatchResult(LoginServiceCallback(this, loginService))
        } else {
            callbackFeatureNotSupport()
        }
    }
}

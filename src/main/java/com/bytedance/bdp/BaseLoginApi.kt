package com.bytedance.bdp

/**
 * The login-check API's base: the answers of AsyncApiBase under the names the check uses, and the one for a
 * host whose login is switched off.
 */
abstract class BaseLoginApi(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) :
    AsyncApiBase(sandboxAppApiRuntime, apiInfoEntity) {

    fun callbackUnsupported() {
        callbackFeatureNotSupport()
    }

    fun callbackFail(msg: String) {
        callbackFailure(msg)
    }

    fun callbackLoginDisabled() {
        callbackFailure("login is disabled")
    }
}

package com.bytedance.bdp

/**
 * An API handler of the sandbox runtime with the common behaviour of ApiHandler only.
 */
abstract class BaseSandboxApi(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) :
    ApiHandler(sandboxAppApiRuntime, apiInfoEntity)

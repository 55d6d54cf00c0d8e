package com.bytedance.bdp

/**
 * An API handler with the common behaviour of ApiHandler only.
 */
abstract class BaseApiHandler(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) :
    ApiHandler(sandboxAppApiRuntime, apiInfoEntity)

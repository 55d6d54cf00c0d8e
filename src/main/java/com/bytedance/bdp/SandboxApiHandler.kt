/*
 * Concrete BaseSandboxApi with no members of its own. Its constructor arguments pass straight
 * through.
 */
package com.bytedance.bdp

class SandboxApiHandler(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) :
    BaseSandboxApi(sandboxAppApiRuntime, apiInfoEntity)

/*
 * Concrete BaseApiHandler that adds no behaviour of its own.
 */
package com.bytedance.bdp

class DefaultApiHandler(
    sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity
) : BaseApiHandler(sandboxAppApiRuntime, apiInfoEntity) {

}

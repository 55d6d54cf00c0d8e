package com.bytedance.bdp

/**
 * The rmdir API: removes dirPath (with its content when recursive) inside the mini-app's sandbox (see
 * RmDirApiHandler).
 */
class ApiRmDirHandler(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) :
    RmDirApiHandler(sandboxAppApiRuntime, apiInfoEntity)

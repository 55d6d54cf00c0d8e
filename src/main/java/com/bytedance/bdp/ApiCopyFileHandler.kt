package com.bytedance.bdp

/**
 * The copyFile API: copies srcPath to destPath inside the mini-app's sandbox (see CopyFileApiHandler).
 */
class ApiCopyFileHandler(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) :
    CopyFileApiHandler(sandboxAppApiRuntime, apiInfoEntity), FileApiRuntime

/*
 * Answers whether a named package is installed. An empty or missing packageName produces a
 * missing-parameter error. Otherwise the PackageManagerHelper component is queried and its boolean
 * is returned through invokeCallback.
 */
package com.bytedance.bdp

import android.text.TextUtils

class CheckPackageApi(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) : ApiHandlerBase(sandboxAppApiRuntime, apiInfoEntity) {
    override fun handleCheckPackage(paramParser: ParamParser, apiInvokeInfo: ApiInvokeInfo) {
        if (TextUtils.isEmpty(paramParser.packageName)) {
            this.invokeCallback(ApiErrorFactory.INSTANCE.buildMissingParamError(this.apiName(), "packageName"))
        } else {
            val packageManagerHelper: PackageManagerHelper = appContext().getComponent(PackageManagerHelper::class.java)
            // TextUtils.isEmpty returns true for null, so packageName is non-null whenever this
            // branch runs.
            val result: Boolean = packageManagerHelper.isInstalled(appContext().getContext(), paramParser.packageName!!)
            val resultBuilder = ResultBuilder.create()
            resultBuilder.setResult(result)
            this.invokeCallback(resultBuilder.build())
        }
    }
}

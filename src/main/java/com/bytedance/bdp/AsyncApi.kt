/*
 * Abstract app-context component that can be switched on or off and invoked asynchronously,
 * reporting success or failure through AsyncCallback.
 */
package com.bytedance.bdp

import androidx.annotation.AnyThread
import com.bytedance.bdp.appbase.AppContext
import com.bytedance.bdp.appbase.base.BaseAppComponent

abstract class AsyncApi(appContext: AppContext) :
    BaseAppComponent<AppContext>(appContext) {
    @AnyThread
    abstract fun setEnabled(enable: Boolean)

    @AnyThread
    abstract fun invokeAsync(callback: AsyncCallback)
    interface AsyncCallback {
        fun onSuccess()

        fun onFail()
    }
}

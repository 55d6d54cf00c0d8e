/*
 * Abstract app component for an authorization dialog: subclasses report whether it is available,
 * show it over a given Activity with a ShareCallback for the outcome, and dispatch a LoginCallback
 * result.
 */
package com.bytedance.bdp

import android.app.Activity
import com.bytedance.bdp.appbase.base.BaseAppComponent
import com.bytedance.bdp.appbase.base.BaseContext

abstract class ActivityDialogApi(context: BaseContext) : BaseAppComponent<BaseContext>(context) {
    abstract fun isAvailable(): Boolean
    abstract fun showAuthDialog(activity: Activity, appName: String, description: String, enableAuthEdit: Boolean, callback: ShareCallback);
    abstract fun dispatchResult(result: LoginCallback);
}

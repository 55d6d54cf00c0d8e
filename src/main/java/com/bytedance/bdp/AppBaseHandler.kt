/*
 * Abstract component bound to an AppContext that declares an empty HandlerCallback interface for
 * subclasses.
 */
package com.bytedance.bdp

import com.bytedance.bdp.appbase.AppContext
import com.bytedance.bdp.appbase.base.BaseAppComponent

abstract class AppBaseHandler(context: AppContext) : BaseAppComponent<AppContext>(context) {

    interface HandlerCallback {

    }
}

/*
 * Abstract component bound to an AppContext whose subclasses must give their name through getName.
 */
package com.bytedance.bdp

import com.bytedance.bdp.appbase.AppContext
import com.bytedance.bdp.appbase.base.BaseAppComponent

abstract class BaseNamedApi(context: AppContext) : BaseAppComponent<AppContext>(context) {

    abstract fun getName(): String
}

/*
 * Abstract app component bound to a BaseContext, with no members of its own.
 */
package com.bytedance.bdp

import com.bytedance.bdp.appbase.base.BaseAppComponent
import com.bytedance.bdp.appbase.base.BaseContext

abstract class ContextApi(baseContext: BaseContext) :
    BaseAppComponent<BaseContext>(baseContext)

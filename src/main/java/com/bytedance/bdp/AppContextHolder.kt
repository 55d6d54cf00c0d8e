/*
 * Abstract base that binds an app component to an AppContext and adds nothing to BaseAppComponent.
 */
package com.bytedance.bdp

import com.bytedance.bdp.appbase.AppContext
import com.bytedance.bdp.appbase.base.BaseAppComponent

abstract class AppContextHolder(mAppContext: AppContext) :
    BaseAppComponent<AppContext>(mAppContext)

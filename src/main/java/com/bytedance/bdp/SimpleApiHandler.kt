/*
 * Concrete ContextApi with no members of its own. It passes its context straight up.
 */
package com.bytedance.bdp

import com.bytedance.bdp.appbase.AppContext

class SimpleApiHandler(context: AppContext) : ContextApi(context)

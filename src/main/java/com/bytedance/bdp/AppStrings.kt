/*
 * Looks up Android string resources through the host application, which it gets from the
 * ContextService registered with BdpManager.
 */
package com.bytedance.bdp

import androidx.annotation.StringRes
import com.bytedance.bdp.manager.core.BdpManager
import com.bytedance.bdp.services.host.context.ContextService

object AppStrings {
  @JvmStatic
  fun getString(@StringRes resid: Int): String {
    val contextService = BdpManager.getInst().getService(ContextService::class.java) as ContextService
    // Returns an empty string instead of null when there is no application or no resources.
    return (contextService.getApplication()?.resources?.getString(resid)) ?: ""
  }
}

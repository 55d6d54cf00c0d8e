package com.bytedance.bdp

import com.bytedance.bdp.appbase.base.event.AppEventBuilder
import com.tt.miniapphost.entity.AppInfoEntity

/**
 * An AppEventBuilder whose values go in through put.
 */
class EventBuilder(eventName: String, appInfo: AppInfoEntity?) : AppEventBuilder(eventName, appInfo) {
    fun put(key: String, value: Any?): EventBuilder {
        kv(key, value)
        return this
    }
}

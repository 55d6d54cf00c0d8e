package com.daltedex.ezdist

import com.daltedex.business.bbase

/**
 * Records what the upgrade did as usage of the upgrade type.
 */
object UpgradeUsageRecorder {

    @JvmStatic
    fun record(info: HashMap<String, Any>) {
        bbase.usage().recordByType(USAGE_TYPE_EZUPGRADE, USAGE_PATH, info)
    }
}

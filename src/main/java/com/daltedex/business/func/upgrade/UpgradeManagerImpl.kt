/*
 * Keeps one shared upgrade manager that passes update checks straight to Bugly's Beta.checkUpgrade
 * and stores an optional UpgradeConfig in memory, null until setUpgradeConfig is called. The
 * lifecycle and test hooks do nothing.
 */
package com.daltedex.business.func.upgrade

import com.daltedex.business.bbase
import com.tencent.bugly.beta.Beta

/**
 *  检查升级类
 */
class UpgradeManagerImpl :UpgradeManager {

    companion object {
        private var sInstance: UpgradeManagerImpl? = null
        fun registerInstance() {
            if (sInstance == null) {
                synchronized(this) {
                    if (sInstance == null) {
                        sInstance = UpgradeManagerImpl()
                    }
                }
            }
            // Runs on every call, even when the instance already exists, so each registration
            // hands the same object to bbase.Ext again.
            bbase.Ext.setUpgradeManager(sInstance!!)
        }
    }

    private var upgradeConfig:UpgradeConfig? = null

    override fun init() {

    }
    override fun destroy() {

    }
    override fun checkUpdate(isManual: Boolean, isSilence: Boolean) {
        Beta.checkUpgrade(isManual, isSilence)
    }

    override fun getUpgradeConfig(): UpgradeConfig? {
        return upgradeConfig
    }

    override fun setUpgradeConfig(upgradeConfig: UpgradeConfig) {
        this.upgradeConfig = upgradeConfig
    }

    override fun doTest() {
    }
}

package com.daltedex.business.func.upgrade

/**
 *  升级管理: registered with bbase.Ext at the app's start
 */
interface UpgradeManager {
    fun init()
    fun destroy()
    fun checkUpdate(isManual: Boolean, isSilence: Boolean)
    fun getUpgradeConfig(): UpgradeConfig?
    fun setUpgradeConfig(upgradeConfig: UpgradeConfig)
    fun doTest()
}

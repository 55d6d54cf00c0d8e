package com.daltedex.business.func.upgrade

/**
 *  升级配置: what the upgrade manager is given to keep
 */
class UpgradeConfig

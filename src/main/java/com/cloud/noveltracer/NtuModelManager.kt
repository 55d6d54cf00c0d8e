package com.cloud.noveltracer

/**
 * 默认 model 的入口，交给 NtuModelFactory 创建
 */
object NtuModelManager {

    @JvmStatic
    fun getDefaultModel(): NtuModel = NtuModelFactory.createDefault()
}

package com.cloud.noveltracer

/**
 * 默认 model 的入口，交给 NtuModelFactory 创建
 */
class NtuCreator {
    companion object {
        @JvmStatic
        fun create(): NtuModel = NtuModelFactory.createDefault()
    }
}

package com.cloud.noveltracer

/**
 * 书的动作上报，交给 NtuTracer
 */
class NovelTracer private constructor() {

    fun onAction(action: NtuAction, bookId: Long, model: NtuModel?) {
        NtuTracer.INSTANCE.trace(action, bookId, model)
    }

    companion object {
        @JvmField
        val INSTANCE = NovelTracer()
    }
}

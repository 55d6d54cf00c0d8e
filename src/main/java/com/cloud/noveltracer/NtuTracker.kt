package com.cloud.noveltracer

/**
 * 书的动作上报，交给 NtuTracer
 */
class NtuTracker private constructor() {

    fun track(action: NtuAction, bookId: Long, model: NtuModel?) {
        NtuTracer.INSTANCE.trace(action, bookId, model)
    }

    companion object {
        @JvmField
        val INSTANCE = NtuTracker()
    }
}

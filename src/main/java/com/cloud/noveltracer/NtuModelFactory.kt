/*
 * Builds NtuModels from an entrance and a layout. The traceId comes from TraceUtil.createTraceId,
 * and the traceGroup comes from TraceUtil.buildKey with index 0. src is the entrance code, and
 * srcType, srcId and crs start at 0. create(src) pairs the entrance with the default layout value.
 */
package com.cloud.noveltracer

/**
 * 创建 NtuModel：traceId 由入口与布局哈希生成，traceGroup 为入口与布局拼成的 key
 */
class NtuModelFactory private constructor() {

    /** 默认来源的 model */
    fun create(): NtuModel = createDefault()

    /** 以 src 为入口的 model */
    fun create(src: String): Builder = Builder(NtuEntrance(src), NtuLayout(TraceDefaults.defaultValue()))

    class Builder(private val entrance: NtuEntrance, private val layout: NtuLayout) {
        fun build(): NtuModel = NtuModel(
            entrance.code, 0, 0, 0,
            TraceUtil.createTraceId(entrance, layout),
            TraceUtil.buildKey(entrance, layout, 0)
        )
    }

    companion object {
        @JvmField
        val INSTANCE = NtuModelFactory()

        @JvmStatic
        fun createDefault(): NtuModel = INSTANCE.create(TraceDefaults.defaultValue()).build()
    }
}

/*
 * Counts how often each action was reported for each traceId and action name, and sends that count
 * as the duration in a parameter map to TraceReporter. The map also carries the model's trace and
 * source fields. The four record methods all go through report, which replaces a null model with
 * the default one. The count map is guarded by synchronizing on itself, and onListenExit clears
 * the listen-action counts so they start again from 1.
 */
package com.cloud.noveltracer

import com.tool.matrix_magicring.PreferenceNames

/**
 * 追踪入口：把书的展示、点击、加书架、阅读、收听等动作组成上报参数交给 TraceReporter。
 * duration 为同一 traceId 同一动作的第几次记录，由 TraceReporter 据此去重。
 */
class NtuTracer private constructor() {

    /** traceId + 动作 -> 已记录次数 */
    private val counts = HashMap<String, Int>()

    fun trace(action: NtuAction, bookId: Long, model: NtuModel?) {
        report(action, bookId, 0, model)
    }

    fun recordAction(action: NtuAction, bookId: Long, model: NtuModel?) {
        report(action, bookId, 0, model)
    }

    fun recordBookAction(action: NtuAction, bookId: Long, model: NtuModel?) {
        report(action, bookId, 0, model)
    }

    /** 上报一次阅读数据 */
    fun recordRead(bookId: Long, chapterId: Long, model: NtuModel) {
        report(NtuAction.BEGIN, bookId, chapterId, model)
    }

    /** 退出收听：收听类动作重新计数 */
    fun onListenExit() {
        synchronized(counts) {
            for (action in LISTEN_ACTIONS) {
                // Removes keys across all traceIds. For example, a traceId abc with LISTEN_SHOW
                // forms the key abcLISTEN_SHOW, which is dropped here.
                counts.keys.removeAll { it.endsWith(action.name) }
            }
        }
    }

    private fun report(action: NtuAction, bookId: Long, chapterId: Long, ntuModel: NtuModel?) {
        val model = ntuModel ?: NtuModelFactory.createDefault()
        val key = model.traceId() + action.name
        // The read and the increment happen under one lock, so two threads reporting the same key
        // get different counts: the first report gives 1 and the second gives 2.
        val duration = synchronized(counts) {
            val count = (counts[key] ?: 0) + 1
            counts[key] = count
            count
        }
        val params = HashMap<String, Any?>()
        params[PreferenceNames.decode("")] = model.traceId()
        params[PreferenceNames.decode("")] = model.traceGroup()
        params[PreferenceNames.decode("")] = action.value
        params[PreferenceNames.decode("")] = duration
        params[PreferenceNames.decode("")] = false
        params[PreferenceNames.decode("")] = bookId
        params[PreferenceNames.decode("")] = chapterId
        params[PreferenceNames.decode("")] = model.src
        params[PreferenceNames.decode("")] = model.srcType
        params[PreferenceNames.decode("")] = model.srcId
        params[PreferenceNames.decode("")] = model.crs
        TraceReporter.report(params)
    }

    companion object {
        @JvmField
        val INSTANCE = NtuTracer()

        private val LISTEN_ACTIONS = arrayOf(
            NtuAction.LISTEN_SHOW, NtuAction.LISTEN_CLICK, NtuAction.LISTEN_BEGIN, NtuAction.LISTEN_DEEP,
            NtuAction.LISTEN_DEEP1, NtuAction.LISTEN_DEEP2, NtuAction.LISTEN_DEEP3, NtuAction.LISTEN_DEEP4
        )

        /**
         * Built once from TraceDefaults with debug set to false, so isDebug() returns false.
         */
        private val config = NtuConfig(TraceDefaults.token(), TraceDefaults.experimentMark(), false)

        @JvmStatic
        fun config(): NtuConfig = config

        @JvmStatic
        fun isDebug(): Boolean = config.debug

        @JvmStatic
        fun keyPrefix(): String = TraceDefaults.keyPrefix()
    }
}

/*
 * Filters tracing events and hands the ones that pass to a pool of five threads, each event
 * running as an UploadTask. report copies the caller's map, adds two entries under decoded keys
 * (one is the configured experiment mark), reads the trace id, duration and action from the copy,
 * and decides whether to submit. Deletion ids are remembered in a list kept for the life of the
 * object, so only the first deletion of an id is forced through.
 */
package com.cloud.noveltracer

import com.tool.matrix_magicring.PreferenceNames
import java.util.ArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 上报器，负责线程池管理和去重逻辑
 */
object TraceReporter {

    /**
     * Stays null until the first submitTask call creates the pool.
     */
    private var executor: ExecutorService? = null
    /** 已上报过删除事件的 traceId，删除事件对同一 id 只强制上报一次 */
    private val deletedKeys = ArrayList<String>()

    /**
     * 过滤并异步上报
     */
    fun report(params: HashMap<String, Any?>) {
        if (!NtuTracer.Companion.config().canReport()) return

        // 拷贝一份参数，不修改传入的 map
        val p = HashMap<String, Any?>()
        for ((key, value) in params) {
            p[key] = value
        }
        p[PreferenceNames.decode("")] = PreferenceNames.decode("")
        p[PreferenceNames.decode("")] = NtuTracer.Companion.config().experimentMark

        // The casts expect a String id, an Int duration and a Boolean flag under these keys; a
        // missing or differently typed value throws here, before anything is submitted.
        val ntuTraceId = p[PreferenceNames.decode("")] as String
        val duration = p[PreferenceNames.decode("")] as Int
        val action = p[PreferenceNames.decode("")] as String

        var addTrack = p[PreferenceNames.decode("")] as Boolean
        // Adds, begins, the deep stages and urges are reported whatever the incoming flag says.
        if (action == NtuAction.ADD.value || action == NtuAction.BEGIN.value ||
            action == NtuAction.DEEP.value || action == NtuAction.DEEP1.value ||
            action == NtuAction.DEEP2.value || action == NtuAction.DEEP3.value ||
            action == NtuAction.DEEP4.value || action == NtuAction.URGE.value
        ) {
            addTrack = true
        }

        if (action == NtuAction.DELETE.value && !deletedKeys.contains(ntuTraceId)) {
            deletedKeys.add(ntuTraceId)
            addTrack = true
        }

        // 展示/点击/收听类动作需 duration 为 1，否则只有 addTrack 为 true 时才上报
        if (duration == 1 && (action == NtuAction.SHOW.value || action == NtuAction.CLICK.value ||
                    action == NtuAction.LISTEN_SHOW.value || action == NtuAction.LISTEN_CLICK.value ||
                    action == NtuAction.LISTEN_BEGIN.value || action == NtuAction.LISTEN_DEEP.value ||
                    action == NtuAction.LISTEN_DEEP1.value || action == NtuAction.LISTEN_DEEP2.value ||
                    action == NtuAction.LISTEN_DEEP3.value || action == NtuAction.LISTEN_DEEP4.value)
            || addTrack
        ) {
            // Example: a SHOW with duration 2 and a false flag is dropped; the same SHOW with
            // duration 1 is submitted.
            submitTask(p, action)
        }
    }

    fun submitTask(params: HashMap<String, Any?>, tag: String) {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(5)
        }
        executor?.execute(UploadTask(params, tag))
    }
}

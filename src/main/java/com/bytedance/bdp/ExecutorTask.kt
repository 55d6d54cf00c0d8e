/*
 * Abstract app component that runs tasks. execute takes a task id, host, four-int type and
 * callback, and may be called on any thread. cleanup must run on a worker thread.
 */
package com.bytedance.bdp

import androidx.annotation.AnyThread
import androidx.annotation.WorkerThread
import com.bytedance.bdp.appbase.AppContext
import com.bytedance.bdp.appbase.base.BaseAppComponent

abstract class ExecutorTask(context: AppContext) : BaseAppComponent<AppContext>(context) {
    /**
     * onBegin and onEnd are annotated for worker threads. onComplete and onError are annotated to
     * arrive on any thread.
     */
    interface TaskCallback {
        @WorkerThread
        fun onBegin()

        @WorkerThread
        fun onEnd()

        @AnyThread
        fun onComplete()

        @AnyThread
        fun onError(throwable: String)
    }

    class IntFourTuple(val first: Int, val second: Int, val third: Int, val fourth: Int)

    interface TaskMarker

    @WorkerThread
    abstract fun cleanup()

    @AnyThread
    abstract fun execute(taskId: String, host: String, type: IntFourTuple, callback: TaskCallback)
}

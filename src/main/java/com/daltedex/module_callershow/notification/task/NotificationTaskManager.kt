/*
 * Schedules task notifications on a Handler. checkTask posts every NotificationTask whose time
 * period holds now. Each handled task queues the next task in enum order two hours later, and once
 * the list runs out, a fresh check is queued two hours out. periodTimeTaskIndex is the cursor
 * these paths share; null means no task chain is running. Nothing starts until something calls
 * checkTask, and checkTask does nothing while the coin system is disabled.
 */
package com.daltedex.module_callershow.notification.task

import android.os.Handler

import com.daltedex.base.tplog.TLog
import com.daltedex.coins.common.CoinEffectiveManager
import com.tool.matrix_magicring.PreferenceNames

object NotificationTaskManager {
    private val TAG = PreferenceNames.decode("")
    private const val WHAT_CHECK = 0x10
    private const val WHAT_TASK = 0x100
    private var periodTimeTaskIndex: Int? = null

    /**
     * Two hours: 1000 * 60 * 60 * 2 = 7,200,000 ms, used as both the next-task delay and the
     * re-check delay.
     */
    private const val DELAY_TIME_CHECK = 1000 * 60 * 60 * 2L


    /**
     * Built without a Looper, so it binds to the thread that first initializes this object, and
     * that thread must have one. Returning true marks every message as handled.
     */
    private val mHandler = Handler(Handler.Callback { msg ->
        TLog.w(TAG, "${PreferenceNames.decode("")}${msg?.what}${PreferenceNames.decode("")}${msg?.obj}")
        val task = msg?.obj as? NotificationTask
        var what = msg?.what
        when (what) {
            WHAT_TASK -> if (task != null) {
                //响应通知，并判断下一个定时任务
                TaskHelper.dispatchTask(task)
                checkNextTask()
            }
            WHAT_CHECK ->
                //检查任务
                checkTask()
        }
        true
    })

    /**
     * Only delayed sends clear pending WHAT_TASK messages, so at most one delayed task waits.
     * Immediate sends from checkTask can queue several tasks at once.
     */
    private fun sendTaskMessage(task: NotificationTask, delay: Long = 0) {
        val message = mHandler.obtainMessage().apply {
            this.what = WHAT_TASK
            this.obj = task
        }
        if (delay > 0) {
            mHandler.removeMessages(message.what)
        }
        mHandler.sendMessageDelayed(message, delay)
    }

    internal fun checkNextTask() {
        // A null cursor yields size + 1, which always fails the bound test and takes the reset
        // branch. Example with 3 tasks: cursor 1 gives 2, so task 2 is queued in two hours. Cursor
        // 2 gives 3, so the cursor is cleared and a check is queued instead.
        var index = periodTimeTaskIndex?.plus(1) ?: NotificationTask.values().size + 1
        if (index < NotificationTask.values().size) {
            periodTimeTaskIndex = index
            TLog.w(TAG, "${NotificationTask.values()[periodTimeTaskIndex!!].name}${PreferenceNames.decode("")}")
            sendTaskMessage(NotificationTask.values()[periodTimeTaskIndex!!], DELAY_TIME_CHECK)
        } else {
            TLog.w(TAG, PreferenceNames.decode(""))
            periodTimeTaskIndex = null
            mHandler.removeMessages(WHAT_CHECK)
            mHandler.sendEmptyMessageDelayed(WHAT_CHECK, DELAY_TIME_CHECK)
        }
    }

    fun checkTask() {
        if (!CoinEffectiveManager.isCoinSystemEnable()) {
            TLog.e(TAG, PreferenceNames.decode(""))
            return
        }
        TLog.w(TAG, PreferenceNames.decode(""))
        // Every matching task is sent at once, and the cursor ends on the last matching index,
        // where checkNextTask later continues.
        NotificationTask.values().forEachIndexed { index, task ->
            if (NotificationHelper.isBelongPeriodTime(task.startTime, task.endTime)) {
                TLog.w(TAG,"${task.name}${PreferenceNames.decode("")}")
                periodTimeTaskIndex = index
                sendTaskMessage(task)
            }
        }
        // The next check is queued here only when no cursor is set. Otherwise the task chain
        // reaches the check later through checkNextTask.
        if (periodTimeTaskIndex == null) {
            TLog.w(TAG, PreferenceNames.decode(""))
            mHandler.removeMessages(WHAT_CHECK)
            mHandler.sendEmptyMessageDelayed(WHAT_CHECK, DELAY_TIME_CHECK)
        }
    }
}

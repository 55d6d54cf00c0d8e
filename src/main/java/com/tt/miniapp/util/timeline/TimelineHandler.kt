/*
 * Buffers timeline events and name strings and hands them to subclass callbacks, using a Handler
 * on the given looper so that every change to the buffers happens inside handleMessage on that
 * looper's thread. The public methods only post messages with one of four codes. Subclasses decide
 * through canAcceptEvents, shouldFlushNow and canFlush whether an item is kept and when the
 * buffers are emptied into onEventsFlushed and onNameFlushed.
 */
package com.tt.miniapp.util.timeline

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.tool.matrix_magicring.PreferenceNames
import com.tt.miniapphost.AppBrandLogger
import com.tt.miniapphost.AppbrandContext
import com.tt.miniapphost.entity.AppInfoEntity
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONArray

abstract class TimelineHandler(private val looper: Looper) : Handler.Callback {
    protected val uniqueId: String = AppbrandContext.getInst().uniqueId
    open fun onAppInfo(appInfo: AppInfoEntity) {

    }


    @Suppress("ObjectPropertyName")
    companion object {
        /**
         * The companion init takes four consecutive codes from here and leaves the counter past
         * them; for example, starting at 0 gives EVENT 0, FLUSH 1, TEXT 2, CLEAR 3 and leaves
         * nextWhat at 4.
         */
        @JvmStatic
        var nextWhat = 0

        private val MSG_EVENT: Int
        private val MSG_FLUSH: Int
        private val MSG_TEXT: Int
        private val MSG_CLEAR: Int

        // 消息编号依次从 nextWhat 分配
        init {
            MSG_EVENT = nextWhat++
            MSG_FLUSH = nextWhat++
            MSG_TEXT = nextWhat++
            MSG_CLEAR = nextWhat++
        }

    }

    /**
     * Does nothing while canFlush is false, so buffered events wait for a later flush. Otherwise
     * it serializes them in arrival order and empties the buffer before calling onEventsFlushed.
     */
    private fun flushEvents() {
        if (!canFlush()) {
            return
        }
        if (events.isEmpty()) {
            return
        }

        val data = JSONArray()
        events.forEach { event ->
            data.put(event.toJson())
        }

        events.clear()
        onEventsFlushed(data)
    }

    abstract fun onNameFlushed(name: String)
    abstract fun onEventsFlushed(events: JSONArray)

    /**
     * If canFlush is false, the names stay queued and are retried on the next MSG_TEXT or
     * MSG_FLUSH.
     */
    private fun flushPendingNames() {
        if (!canFlush()) {
            return
        }
        pendingNames.forEach { name ->
            onNameFlushed(name)
        }

        pendingNames.clear()
    }

    protected val handler = Handler(looper, this)

    fun requestFlush() {
        handler.obtainMessage(MSG_FLUSH)?.sendToTarget()
    }

    /**
     * Codes other than the four reach the else branch in handleMessage and are consumed there with
     * no effect.
     */
    fun sendMessage(what: Int, obj: Any? = null) {
        handler.obtainMessage(what, obj)?.sendToTarget()
    }

    fun addEvent(e: TimelineEvent) {
        handler.obtainMessage(MSG_EVENT, e)?.sendToTarget()
    }

    fun addName(name: String) {
        handler.obtainMessage(MSG_TEXT, name)?.sendToTarget()
    }

    protected val events = LinkedList<TimelineEvent>()
    protected val counter = AtomicInteger(0)
    private val pendingNames = LinkedList<String>()

    abstract fun canAcceptEvents(): Boolean
    abstract fun shouldFlushNow(): Boolean
    // 可以接受事件，但是不代表可以发送事件
    abstract fun canFlush(): Boolean

    /**
     * Events are dropped, not queued, while canAcceptEvents is false.
     */
    override fun handleMessage(msg: Message): Boolean {
        when {
            msg.what == MSG_EVENT -> {
                if (!canAcceptEvents()) {
                    return true
                }
                val e = msg.obj as TimelineEvent
                events.add(e)
                // The event stays buffered unless the subclass asks for an immediate flush.
                if (!shouldFlushNow()) {
                    return true
                }
            }
            // There is no return in this branch, so control continues to flushEvents and both
            // buffers get a flush attempt.
            msg.what == MSG_FLUSH -> {
                AppBrandLogger.d(this::class.java.name, PreferenceNames.decode(""))
                flushPendingNames()
            }
            msg.what == MSG_TEXT -> {
                if (!canAcceptEvents()) {
                    return true
                }
                AppBrandLogger.d(this::class.java.name, PreferenceNames.decode(""))
                pendingNames.add(msg.obj as String)
                /**
                 * 调用onNameFlushed方法
                 */
                flushPendingNames()
                //如果是name，将在flushPendingNames中继续处理
                return true
            }
            // Drops both buffers without calling either callback.
            msg.what == MSG_CLEAR -> {
                pendingNames.clear()
                events.clear()
                AppBrandLogger.d(this::class.java.name, PreferenceNames.decode(""))
                return true
            }
            else -> return true
        }

        flushEvents()
        return true
    }

    /**
     * The clear is queued, so any items posted before it are handled before the buffers are
     * emptied.
     */
    fun clear() {
        handler.obtainMessage(MSG_CLEAR)?.sendToTarget()
    }
}

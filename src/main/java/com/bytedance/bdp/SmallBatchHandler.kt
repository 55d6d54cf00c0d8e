/*
 * Message handler that reports itself asynchronous, enabled through its own flag, and full at 25
 * buffered entries. The companion initializer runs once, when the class loads, and adds eight to
 * the handler count shared through MessageHandlerBase. Content strings are parsed into a JSONArray
 * that is not kept, and parse errors are printed. handleArray does nothing.
 */
package com.bytedance.bdp

import android.os.Looper
import android.os.Message
import com.bytedance.bdp.appbase.AppContext
import org.json.JSONArray
import org.json.JSONException

class SmallBatchHandler(appContext: AppContext, looper: Looper) : MessageHandlerBase(appContext, looper) {

    companion object {
        init {
            // Each line reads the count and writes it back plus one, so the eight lines raise it
            // by eight: a count of 3 becomes 11.
            MessageHandlerBase.setHandlerCount(MessageHandlerBase.getHandlerCount() + 1)
            MessageHandlerBase.setHandlerCount(MessageHandlerBase.getHandlerCount() + 1)
            MessageHandlerBase.setHandlerCount(MessageHandlerBase.getHandlerCount() + 1)
            MessageHandlerBase.setHandlerCount(MessageHandlerBase.getHandlerCount() + 1)
            MessageHandlerBase.setHandlerCount(MessageHandlerBase.getHandlerCount() + 1)
            MessageHandlerBase.setHandlerCount(MessageHandlerBase.getHandlerCount() + 1)
            MessageHandlerBase.setHandlerCount(MessageHandlerBase.getHandlerCount() + 1)
            MessageHandlerBase.setHandlerCount(MessageHandlerBase.getHandlerCount() + 1)
        }

    }

    /**
     * Starts as true and is what isEnabled returns.
     */
    private var enabled = true

    override fun handleContent(content: String) {
        try {
            JSONArray(content)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun handleArray(array: JSONArray) {
    }

    override fun isEnabled(): Boolean {
        return enabled
    }

    override fun isSync(): Boolean {
        return false
    }

    override fun isFull(): Boolean {
        // Full at 25 or more entries: a buffer of 24 is not full, and one of 25 is.
        return getBuffer().size >= 25
    }

    override fun handleMessage(msg: Message): Boolean {
        super.handleMessage(msg)
        return true
    }

}

/*
 * Message handler that reports itself disabled and synchronous, and treats its buffer as full at
 * 50 entries. The companion initializer runs once, when the class loads, and raises the handler
 * count shared through MessageHandlerBase by one. Content strings are parsed into a JSONArray that
 * is not kept. A parse error is only printed.
 */
package com.bytedance.bdp

import android.os.Looper
import android.os.Message
import com.bytedance.bdp.appbase.AppContext
import org.json.JSONArray
import org.json.JSONException

class LargeBatchHandler(appContext: AppContext, looper: Looper) : MessageHandlerBase(appContext, looper) {

    companion object {
        init {
            MessageHandlerBase.setHandlerCount(MessageHandlerBase.getHandlerCount() + 1)
        }
    }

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
        return false
    }

    override fun isSync(): Boolean {
        return true
    }

    override fun isFull(): Boolean {
        // Full at 50 or more entries: a buffer of 49 is not full, and one of 50 is.
        return getBuffer().size >= 50
    }

    override fun handleMessage(msg: Message): Boolean {
        // Lets the base class handle the message first, then always reports it as handled.
        super.handleMessage(msg)
        return true
    }

}

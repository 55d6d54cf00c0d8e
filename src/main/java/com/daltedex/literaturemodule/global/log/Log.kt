/*
 * Wraps Logger in a singleton that holds the formatting and output setup in one place. config
 * installs the adapter. Each tagged overload builds one string from the tag, DIVIDER and the
 * message, then passes it to the matching untagged overload, which calls Logger.
 */
package com.daltedex.literaturemodule.global.log

import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import com.orhanobut.logger.AndroidLogAdapter
import com.tool.matrix_magicring.PreferenceNames

object Log {

    /**
     * Placed between the tag and the message in every tagged overload.
     */
    private val DIVIDER = PreferenceNames.decode("")

    fun config() {
        val formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)
                .methodCount(0)
                .methodOffset(8)
                .tag(PreferenceNames.decode(""))
                .build()
        Logger.addLogAdapter(object : AndroidLogAdapter(formatStrategy) {
            // Returns false for every priority and tag, so this adapter prints nothing.
            override fun isLoggable(priority: Int, tag: String?): Boolean {
                return false
            }
        })
    }

    fun d(tag: String, obj: Any) {
        // The formatted result is a String, so this call resolves to d(obj: Any), not back to this
        // overload.
        d(String.format(PreferenceNames.decode(""), tag, DIVIDER, obj))
    }


    fun e(tag: String, msg: String) {
        e(String.format(PreferenceNames.decode(""), tag, DIVIDER, msg))
    }

    fun i(tag: String, msg: String) {
        i(String.format(PreferenceNames.decode(""), tag, DIVIDER, msg))
    }

    fun w(msg:String) {
        Logger.w(msg)
    }

    fun d(obj: Any) {
        Logger.d(obj)
    }

    fun e(msg:String) {
        Logger.e(msg)
    }

    fun i(msg:String) {
        Logger.i(msg)
    }

    fun w(tag: String, msg: String) {
        w(String.format(PreferenceNames.decode(""), tag, DIVIDER, msg))
    }

    /**
     * The args are spread into Logger, which formats msg with them.
     */
    fun e(throwable: Throwable?,msg: String,vararg args: Any?) {
        Logger.e(throwable,msg,*args)
    }
}

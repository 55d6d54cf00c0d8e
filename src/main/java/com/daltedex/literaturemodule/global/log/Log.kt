package com.daltedex.literaturemodule.global.log

import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import com.orhanobut.logger.a_2
import com.tool.matrix_magicring.PreferenceNames

object Log {

    private val DIVIDER = PreferenceNames.decode("")

    fun config() {
        val formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)
                .a(0)
                .b(8)
                .tag(PreferenceNames.decode(""))
                .build()
        Logger.addLogAdapter(object : a_2(formatStrategy) {
            override fun isLoggable(priority: Int, tag: String?): Boolean {
                return false
            }
        })
    }

    fun d(tag: String, obj: Any) {
        d(String.format(PreferenceNames.decode(""), tag, DIVIDER, obj))
    }


    fun e(tag: String, msg: String) {
        e(String.format(PreferenceNames.decode(""), tag, DIVIDER, msg))
    }

    fun i(tag: String, msg: String) {
        i(String.format(PreferenceNames.decode(""), tag, DIVIDER, msg))
    }

    fun w(msg:String) {
        Logger.c(msg)
    }

    fun d(obj: Any) {
        Logger.d(obj)
    }

    fun e(msg:String) {
        Logger.a(msg)
    }

    fun i(msg:String) {
        Logger.b(msg)
    }

    fun w(tag: String, msg: String) {
        w(String.format(PreferenceNames.decode(""), tag, DIVIDER, msg))
    }

    fun e(throwable: Throwable?,msg: String,vararg args: Any?) {
        Logger.e(throwable,msg,*args)
    }
}

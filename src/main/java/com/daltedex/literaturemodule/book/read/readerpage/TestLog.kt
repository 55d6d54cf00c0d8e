/*
 * A single shared logger for the reading page that writes debug lines through the module's Log.
 */
package com.daltedex.literaturemodule.book.read.readerpage

import com.daltedex.literaturemodule.global.log.Log

/**
 * 阅读页排查用的日志：标签、事件与说明
 */
class TestLog private constructor() {

    fun printLog(tag: String, event: String, msg: String) {
        // event and msg are joined with no separator between them.
        Log.d(tag, event + msg)
    }

    companion object {
        private val instance = TestLog()

        @JvmStatic
        fun getInstance(): TestLog = instance
    }
}

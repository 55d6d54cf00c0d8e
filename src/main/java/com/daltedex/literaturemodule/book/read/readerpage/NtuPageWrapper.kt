/*
 * Holds the reading page's last page action, which both Java and Kotlin can set through the static
 * setter.
 */
package com.daltedex.literaturemodule.book.read.readerpage

/**
 * 阅读页上最近一次的页面动作（点广告、解锁等），阅读追踪记录页面时带上
 */
object NtuPageWrapper {
    @JvmStatic
    var pageAction: String = ""
        /**
         * Written only through setPageAction; it stays empty until set.
         */
        private set

    @JvmStatic
    fun setPageAction(action: String) {
        pageAction = action
    }
}

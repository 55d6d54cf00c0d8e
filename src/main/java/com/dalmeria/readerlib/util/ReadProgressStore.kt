/*
 * One in-memory instance holds a chapter id and a text offset. ReadFactory writes both when a page
 * is shown and reads them to choose the chapter and the page.
 */
package com.dalmeria.readerlib.util

/**
 * 阅读进度：当前章节 id 与本页起点之前的字数。宿主打开书时写入，翻页时由排版器更新，
 * 重新排版或打开章节时按它找到页。
 */
class ReadProgressStore private constructor() {
    private var chapterId = 0L
    private var pageByteLength = 0

    fun saveChapterId(id: Long) {
        chapterId = id
    }

    fun savedChapterId(): Long = chapterId

    fun savePageByteLength(length: Int) {
        pageByteLength = length
    }

    fun savedPageByteLength(): Int = pageByteLength

    companion object {
        @JvmStatic
        val instance = ReadProgressStore()
    }
}

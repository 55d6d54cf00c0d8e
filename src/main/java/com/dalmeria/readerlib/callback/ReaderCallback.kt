package com.dalmeria.readerlib.callback

import com.dalmeria.readerlib.model.PageChapter
import com.dalmeria.readerlib.page.TextLine

/**
 * 排版器通知宿主（阅读页的 presenter）
 */
interface ReaderCallback {
    /** 章节的页已排好并打开 */
    fun onOpenChapter()

    /** 这些章节还没有正文，请宿主加载，加载完再打开章节 */
    fun requestChapters(requestChapters: List<PageChapter>)

    /** 翻到本章第 pos 页 */
    fun onPageChange(pos: Int)

    /** 当前页的文字行 */
    fun onMarkerChange(datas: List<TextLine>?)

    /** 本章排出的页数 */
    fun onPageCountChange(count: Int)

    /** 切换到第 chapterPos 章 */
    fun onChapterChange(chapterPos: Long)
}

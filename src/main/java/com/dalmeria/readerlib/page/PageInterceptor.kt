package com.dalmeria.readerlib.page

import com.dalmeria.readerlib.model.ReaderWord

/**
 * 排版拦截：给正文加标记块，排好后筛选本章的页
 */
interface PageInterceptor {
    /** 返回要标记的文字块（TextBlock.ranges 为正文中的 [起, 止) 区间），null 为不标记 */
    fun wordIntercept(word: ReaderWord): List<TextBlock>?

    /** 本章排出的页，返回要显示的页 */
    fun chapterIntercept(pageList: List<ReaderState>): List<ReaderState>
}

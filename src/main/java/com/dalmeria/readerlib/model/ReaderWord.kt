package com.dalmeria.readerlib.model

/**
 * 交给 [com.dalmeria.readerlib.page.PageInterceptor.wordIntercept] 的一章正文
 */
class ReaderWord(val chapterId: Int, val text: String)

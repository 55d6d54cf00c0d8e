package com.daltedex.literaturemodule.book.read.readerpage.bean

/**
 * 阅读位置：读到的章节与本页起点之前的字数；isListen 为 1 表示听书时的位置
 */
class BookReadPoint(var lastReadChapterId: Long, var byteLengthFromStart: Long, var isListen: Int = 0)

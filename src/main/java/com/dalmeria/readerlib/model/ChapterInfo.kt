package com.dalmeria.readerlib.model

/** 广告插入时读取的章节信息，即排版器读取的 [PageChapter] */
typealias ChapterInfo = PageChapter

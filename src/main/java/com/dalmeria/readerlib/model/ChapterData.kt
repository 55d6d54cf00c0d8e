package com.dalmeria.readerlib.model

/** 排版拦截器拿到的章节，即排版器读取的 [PageChapter] */
typealias ChapterData = PageChapter

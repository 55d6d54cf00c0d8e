package com.daltedex.literaturemodule.data.net.module.record

/** One book of the user's reading records, as the server keeps it. */
class ReadRecord(
        var bookId: Long = 0,
        var bookTitle: String? = null,
        var bookAuthor: String? = null,
        var bookCoverImage: String? = null,
        var lastReadChapterId: Long = 0,
        var lastReadChapterTitle: String? = null,
        var readWordLen: Int = 0,
        var lastReadTime: Long = 0,
        var bookLatestUpdateTime: String? = null,
        var bookChapterNumberNewest: Int = 0,
        var weekUpdateWordsNum: Int = 0,
        var supportListen: Int = 0,
        var listen: Int = 0,
        var autoShelfed: Boolean = false
)

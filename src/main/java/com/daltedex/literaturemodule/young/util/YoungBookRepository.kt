/*
 * Saves and loads young-mode books through DBHandler, moving a fixed set of display fields between
 * each Book and its BookExtra holder. Before every save, transInBookExtra copies those fields into
 * bookDBExtra. After a shelf load, transOutBookExtra copies them back onto the Book and fills in
 * defaults when they are missing. saveBook first merges the incoming book with any stored copy of
 * the same bookId, so download state, attachment and reading position survive a refresh from
 * elsewhere.
 */
package com.daltedex.literaturemodule.young.util

import android.text.TextUtils

import com.daltedex.literaturemodule.data.db.DBHandler
import com.daltedex.literaturemodule.data.db.entity.Book
import com.daltedex.literaturemodule.data.db.entity.BookExtra
import com.daltedex.literaturemodule.data.db.entity.BookTag

object YoungBookRepository {

    private fun transInBookExtra(book: Book) {
        // The holder is created first so that each safe-call assignment below really writes.
        if (book.bookDBExtra == null) {
            book.bookDBExtra = BookExtra()
        }
        book.bookDBExtra?.listen = book.listen
        book.bookDBExtra?.supportListen = book.supportListen
        book.bookDBExtra?.weekUpdateWordsNum = book.weekUpdateWordsNum
        book.bookDBExtra?.rankingNo = book.rankingNo
        book.bookDBExtra?.rating = book.rating
        book.bookDBExtra?.supportAudio = book.supportAudio
        book.bookDBExtra?.audioBook = book.audioBook
        book.bookDBExtra?.relatedBook = book.relatedBook
        book.bookDBExtra?.bookSource = book.bookSource
        // The safe cast stores null when bookTags is not a MutableList.
        book.bookDBExtra?.bookTags = book.bookTags as? MutableList<BookTag>
        book.bookDBExtra?.popularity = book.popularity
        book.bookDBExtra?.isExclusive = book.isExclusive
    }

    /**
     * With no extra, numeric fields become 0, rating becomes an empty string, and relatedBook,
     * bookSource and bookTags become null.
     */
    private fun transOutBookExtra(book: Book?) {
        book?.supportListen = book?.bookDBExtra?.supportListen ?: 0
        book?.listen = book?.bookDBExtra?.listen ?: 0
        book?.weekUpdateWordsNum = book?.bookDBExtra?.weekUpdateWordsNum ?: 0
        book?.rankingNo = book?.bookDBExtra?.rankingNo ?: 0
        book?.rating = book?.bookDBExtra?.rating ?: ""
        book?.supportAudio = book?.bookDBExtra?.supportAudio ?: 0
        book?.audioBook = book?.bookDBExtra?.audioBook ?: 0
        book?.relatedBook = book?.bookDBExtra?.relatedBook
        book?.bookSource = book?.bookDBExtra?.bookSource
        book?.bookTags = book?.bookDBExtra?.bookTags
        book?.popularity = book?.bookDBExtra?.popularity ?: 0
        book?.isExclusive = book?.bookDBExtra?.isExclusive ?: 0
    }

    fun getShelfBooksForYoung(): List<Book> {
        // Keeps only books whose extra has youngShelfed set to true, in DBHandler's order; apply
        // fills each book in place and returns the same filtered list.
        return DBHandler.inst.getAllBooksByOrder().filter { it.bookDBExtra?.youngShelfed == true }
                .apply {
                    forEach {
                        transOutBookExtra(it)
                    }
                }
    }

    fun saveBook(book: Book) {
        saveBook(book, false, false)
    }

    /**
     * Unlike saveBook, this reads no stored copy, so attachment, download and reading fields are
     * written exactly as the given books hold them.
     */
    fun saveBooks(books: List<Book>) {
        books.forEach {
            transInBookExtra(it)
        }
        DBHandler.inst.saveBooks(books)
    }

    /**
     * With no stored book, the incoming one is saved as is; otherwise stored values take
     * precedence as shown below.
     */
    fun saveBook(book: Book, isUpdateChapter: Boolean, isUpdateRecord: Boolean = false) {

        val book0 = DBHandler.inst.getBook(book.bookId)
        if (book0 != null) {
            // 如果书籍的附件不为空
            if (!TextUtils.isEmpty(book0!!.attachment)) {
                book.attachment = book0.attachment
            }
            if (book0.hasDownLoad) {
                book.hasDownLoad = true
            }
            // Stored progress wins only when it is positive: stored 40 and incoming 0 gives 40,
            // while stored 0 keeps the incoming value.
            if (book0.download_progress > 0) {
                book.download_progress = book0.download_progress
            }
            // The chapter update time changes only when the caller says chapters were updated.
            if (!isUpdateChapter) {

                book.chapters_update_time = book0.chapters_update_time
            }
            book.gender = book0.gender
            // Reusing the stored extra keeps flags such as youngShelfed when the incoming book has
            // none.
            if (book.bookDBExtra == null) book.bookDBExtra = book0.bookDBExtra
            // 保留原有阅读记录
            if (!isUpdateRecord && book0.readChapterName != null) {
                book.readChapterId = book0.readChapterId
                book.readPageByteLength = book0.readPageByteLength
                book.readChapterName = book0.readChapterName
                book.lastReadTime = book0.lastReadTime
            }
        }
        // This runs after the merge, so the extra that gets saved holds this book's fields as they
        // stand now.
        transInBookExtra(book)
        DBHandler.inst.saveBook(book)
    }
}

/*
 * Converts books between their shapes: a Book into the UserBook entity the local store keeps, a
 * Book into a plain Book copy, and a reading record into a Book. Both Book-to-Book paths go
 * through the private field-by-field copier, so a field added to Book is carried over only after
 * it is added there as well.
 */
package com.daltedex.literaturemodule

import com.daltedex.literaturemodule.data.db.entity.Book
import com.daltedex.literaturemodule.data.db.entity.UserBook
import com.daltedex.literaturemodule.data.net.module.record.ReadRecord

/**
 * Turns the books of the server and of reading records into the books the local store keeps.
 */
object BeanHelper {

    /** A copy of [book] as the store's entity. */
    @JvmStatic
    fun book2UserBook(book: Book): UserBook {
        // A UserBook is returned as the same object, not a copy, so changes to the result also
        // reach the argument.
        if (book is UserBook) return book
        return copy(book, UserBook())
    }

    /**
     * Keeps the order and size of the list; items that are already UserBook pass through as the
     * same objects.
     */
    @JvmStatic
    fun books2UserBooks(books: List<Book>): List<UserBook> = books.map { book2UserBook(it) }

    /** A book of the app made from a book the server sent. */
    @JvmStatic
    fun Book2Book(book: Book): Book = copy(book, Book())

    /** A book of the app made from a reading record: the book's id, title, cover and where reading stopped. */
    @JvmStatic
    fun Book2Book(record: ReadRecord): Book = Book().apply {
        // Only these eight fields come from the record; every other field keeps the default of a
        // new Book.
        bookId = record.bookId
        bookTitle = record.bookTitle
        bookAuthor = record.bookAuthor
        bookCoverImage = record.bookCoverImage
        // The record's last-read chapter becomes the book's reading progress.
        readChapterId = record.lastReadChapterId
        readChapterName = record.lastReadChapterTitle
        // readWordLen is stored into readPageByteLength as it is, with no conversion.
        readPageByteLength = record.readWordLen
        lastReadTime = record.lastReadTime
    }

    /**
     * Assigns each listed field of from to to and returns to. The copy is shallow, so references
     * such as chapters and bookDBExtra are shared by both books.
     */
    private fun <T : Book> copy(from: Book, to: T): T {
        to.bookId = from.bookId
        to.bookTitle = from.bookTitle
        to.bookAuthor = from.bookAuthor
        to.bookCoverImage = from.bookCoverImage
        to.bookDesc = from.bookDesc
        to.bookBClassificationName = from.bookBClassificationName
        to.bookChapterNumber = from.bookChapterNumber
        to.bookChapterNumberNewest = from.bookChapterNumberNewest
        to.bookLatestUpdateTime = from.bookLatestUpdateTime
        to.chapters_update_time = from.chapters_update_time
        to.gender = from.gender
        to.crs = from.crs
        to.readersCount = from.readersCount
        to.copyright_owner = from.copyright_owner
        to.rcdReasion = from.rcdReasion
        to.attachment = from.attachment
        // Download, shelf and reading-progress fields are copied too, so a converted book keeps
        // its local state.
        to.hasDownLoad = from.hasDownLoad
        to.download_progress = from.download_progress
        to.shelfed = from.shelfed
        to.shelfTime = from.shelfTime
        to.lastTime = from.lastTime
        to.hasRead = from.hasRead
        to.recordUpload = from.recordUpload
        to.readChapterId = from.readChapterId
        to.readChapterName = from.readChapterName
        to.readPageByteLength = from.readPageByteLength
        to.lastReadTime = from.lastReadTime
        to.bookDBExtra = from.bookDBExtra
        to.listen = from.listen
        to.supportListen = from.supportListen
        to.weekUpdateWordsNum = from.weekUpdateWordsNum
        to.rankingNo = from.rankingNo
        to.rating = from.rating
        to.supportAudio = from.supportAudio
        to.audioBook = from.audioBook
        to.relatedBook = from.relatedBook
        to.bookSource = from.bookSource
        to.bookTags = from.bookTags
        to.popularity = from.popularity
        to.isExclusive = from.isExclusive
        to.source = from.source
        // chapters and firstChapterContent are what the detail page's first-chapter row reads.
        to.chapters = from.chapters
        to.firstChapterContent = from.firstChapterContent
        to.video = from.video
        // ntuModel travels with the copy; the first-chapter row passes it on to the reader.
        to.ntuModel = from.ntuModel
        return to
    }
}

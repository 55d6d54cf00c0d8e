/*
 * Declares read access to stored books and chapters: single lookups by book and chapter id return
 * nullable results, and the rest return lists of books or of one book's chapters.
 */
package com.daltedex.literaturemodule.data.db

import com.daltedex.literaturemodule.data.db.entity.Book
import com.daltedex.literaturemodule.data.db.entity.Chapter

interface GetDBHelper {
    fun getBook(bookId: Long): Book?
    fun getChapter(bookId: Long, chapterId: Long): Chapter?
    fun getChapterLocal(bookId: Long, chapterId: Long): Chapter?
    fun getShelfBooks(): List<Book>
    fun getReadRecordBooks(): List<Book>
    fun getCrsBooks(): List<Book>
    fun getAllBooks(): List<Book>
    fun getAllBooksByOrder(): List<Book>
    fun getChapters(bookId: Long): List<Chapter>
}

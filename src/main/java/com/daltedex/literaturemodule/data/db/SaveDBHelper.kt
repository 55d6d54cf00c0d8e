/*
 * Declares write operations that store one book, a list of books, or a list of chapters.
 */
package com.daltedex.literaturemodule.data.db

import com.daltedex.literaturemodule.data.db.entity.Book
import com.daltedex.literaturemodule.data.db.entity.Chapter

interface SaveDBHelper {
    fun saveBook(book: Book)

    fun saveBooks(books: List<Book>)

    fun saveChapters(chapters: List<Chapter>)
}

/*
 * Delete operations of the database layer; DBHandler implements each one by forwarding the call to
 * its current BookAdapter.
 */
package com.daltedex.literaturemodule.data.db

import com.daltedex.literaturemodule.data.db.entity.Book

interface DeleteDBHelper {

    fun removeBooks(books:List<Book>)
    fun removeBooksByIds(ids:MutableList<Long>)
    fun removeChapterByBookId(bookId:Long)
    fun removeChaptersByBookId(bookIds:MutableList<Long>)
    fun deleteAllBook()
    fun deleteAllChapter()
    fun deleteCrsBook()

}

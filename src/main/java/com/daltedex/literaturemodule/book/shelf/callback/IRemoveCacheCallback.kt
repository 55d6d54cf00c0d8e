/*
 * Callback interface through which a cache removal reports the affected books.
 */
package com.daltedex.literaturemodule.book.shelf.callback

import com.daltedex.literaturemodule.data.db.entity.Book

interface IRemoveCacheCallback {
    fun removeOK(books: List<Book>)
}

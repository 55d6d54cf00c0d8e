/*
 * Defines shelf-change operations: dispatching add, remove and change events to registered
 * listeners, and recording additions.
 */
package com.daltedex.literaturemodule.book.shelf

interface IShelfManager {
    fun onBooksRemove(index: MutableList<Int>)

    fun onBookAddShelf(bookId: Long)

    fun registerShelfChangeListener(listener: ShelfChangeListener)

    fun unRegisterShelfChangeListener(listener: ShelfChangeListener)

    fun notifyShelfChange(addBook: Boolean)

    fun recordAddBookSelf()

}

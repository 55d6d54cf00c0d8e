/*
 * Declares the callbacks a listener receives for shelf changes, additions and removals.
 */
package com.daltedex.literaturemodule.book.shelf

/**
 * 书架变化监听器
 */
interface ShelfChangeListener {
            fun onShelfChange( addBook: Boolean)
            fun onBookAddShelf(bookId: Long)
            fun onBooksRemoveShelf(index: MutableList<Int>)
        }

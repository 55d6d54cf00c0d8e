package com.daltedex.literaturemodule.book.detail.bean

/**
 * A reader's comment on a book, shown on the book's detail page.
 */
class BookComment(var userName: String? = null, var content: String? = null)

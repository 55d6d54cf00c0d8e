package com.daltedex.literaturemodule.data.net.module.book

import com.daltedex.literaturemodule.data.db.entity.Book

/** The books a new shelf starts with. */
class ShelfBookJson(var books: List<Book>? = null)

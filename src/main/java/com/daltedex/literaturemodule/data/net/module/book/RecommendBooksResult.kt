package com.daltedex.literaturemodule.data.net.module.book

import com.daltedex.literaturemodule.data.db.entity.Book

/** Books the server recommends (or keeps on the user's shelf). */
class RecommendBooksResult(var books: List<Book>? = null, var ntu: String? = "", var nid: String? = "")

package com.daltedex.literaturemodule.data.net.module.book

import com.daltedex.literaturemodule.data.db.entity.Book
import com.daltedex.literaturemodule.data.db.entity.Chapter

/** A book with, when asked for, its chapters. */
class BookResult(var book: Book? = null, var chapters: List<Chapter>? = null)

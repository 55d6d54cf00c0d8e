package com.daltedex.literaturemodule.data.net.module.retain

import com.daltedex.literaturemodule.data.db.entity.Book

/** Books offered to keep a reader who is leaving. */
class ReadRetainResponse(var resultCode: Int = 0, var result: List<Book>? = null)

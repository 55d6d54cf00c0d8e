package com.daltedex.literaturemodule.data.net.module.book

import com.daltedex.literaturemodule.data.db.entity.Chapter

/** A page of a book's chapters. */
class ChapterResult(var chapters: List<Chapter>? = null, var chapters_update_time: String = "")

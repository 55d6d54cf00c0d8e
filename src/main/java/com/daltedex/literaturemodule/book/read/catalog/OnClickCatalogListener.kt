/*
 * Callback that receives the chapter of a tapped catalogue row.
 */
package com.daltedex.literaturemodule.book.read.catalog

import com.daltedex.literaturemodule.data.db.entity.Chapter

interface OnClickCatalogListener {

    fun onClickCatalogChapter(chapter: Chapter)
}

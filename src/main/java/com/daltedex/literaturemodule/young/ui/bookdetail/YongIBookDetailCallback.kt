/*
 * Callback contract a book-detail view implements to report scroll offset, title visibility, the
 * add-to-shelf click and item taps by position.
 */
package com.daltedex.literaturemodule.young.ui.bookdetail

import android.view.View

interface YongIBookDetailCallback {

    fun onScrollChange(offset: Float)

    fun switchTitleVisible(visible: Boolean)

    fun onClickAddShelf()

    fun onChange(v: View, position: Int)

}

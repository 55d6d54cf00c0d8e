/*
 * Holder for shelf entries whose type is neither 0 nor 2. It registers itself as the item's click
 * listener.
 */
package com.daltedex.literaturemodule.young.ui.bookshelf

import android.view.View
import com.daltedex.literaturemodule.data.db.entity.Book
import com.daltedex.literaturemodule.global.base.BaseHolder

class YoungShelfAddHolder(itemView: View) : BaseHolder<Book>(itemView), View.OnClickListener {

    init {
        itemView.setOnClickListener(this)
    }

    override fun onClick(view: View) {
    }
}

/*
 * Footer row for the Book list. It only hands its view to BaseHolder, and its click handler does
 * nothing.
 */
package com.daltedex.smartdialer.profit.adapter.holder

import android.view.View
import com.daltedex.literaturemodule.data.db.entity.Book
import com.daltedex.literaturemodule.global.base.BaseHolder

class ProfitFootHolder : BaseHolder<Book>, View.OnClickListener {
    constructor(itemView: View) : super(itemView)

    override fun onClick(v: View?) {

    }
}

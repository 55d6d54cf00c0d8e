package com.daltedex.literaturemodule.book.detail.holder

import android.view.View
import android.widget.TextView
import com.daltedex.literaturemodule.R
import com.daltedex.literaturemodule.global.base.BaseHolder
import com.daltedex.literaturemodule.utils.DataWrapper

/**
 * The copyright line at the foot of a book's detail page.
 */
class BookDetailReportHolder(itemView: View) : BaseHolder<DataWrapper>(itemView) {

    private val mOwner: TextView = itemView.findViewById(R.id.tv_copyright)

    override fun bind(data: DataWrapper) {
        // A payload that is null or not a String fills the placeholder with an empty string, so
        // the fixed part of the line still shows.
        mOwner.text = itemView.context.getString(R.string.young_detail_copyright, data.any as? String ?: "")
    }

    override fun bind(data: DataWrapper, position: Any) {
        bind(data)
    }
}

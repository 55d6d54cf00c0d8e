/*
 * Shows one BookComment from a DataWrapper: the user's name and the comment text.
 */
package com.daltedex.literaturemodule.book.detail.holder

import android.view.View
import android.widget.TextView
import com.daltedex.literaturemodule.R
import com.daltedex.literaturemodule.book.detail.bean.BookComment
import com.daltedex.literaturemodule.global.base.BaseHolder
import com.daltedex.literaturemodule.utils.DataWrapper

/**
 * A reader's comment on a book's detail page.
 */
class BookCommentHolder(itemView: View) : BaseHolder<DataWrapper>(itemView) {

    private val mUser: TextView = itemView.findViewById(R.id.tv_comment_user)
    private val mContent: TextView = itemView.findViewById(R.id.tv_comment_content)

    override fun bind(data: DataWrapper) {
        // Any payload that is not a BookComment is ignored, so a recycled row keeps its previous
        // text.
        val comment = data.any as? BookComment ?: return
        mUser.text = comment.userName
        // A null userName or content shows as empty text.
        mContent.text = comment.content
    }

    /**
     * Partial binds ignore the position hint and redraw the whole row.
     */
    override fun bind(data: DataWrapper, position: Any) {
        bind(data)
    }
}

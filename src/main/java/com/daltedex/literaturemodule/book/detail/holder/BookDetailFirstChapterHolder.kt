/*
 * Shows a book's first chapter on its detail page and, on "read on", opens the reader at the
 * book's second chapter. The book from the last bind is kept for the click, and before any bind
 * the click does nothing.
 */
package com.daltedex.literaturemodule.book.detail.holder

import android.view.View
import android.widget.TextView
import com.daltedex.literaturemodule.book.read.BookReadEntrance
import com.daltedex.literaturemodule.R
import com.daltedex.literaturemodule.data.db.entity.Book
import com.daltedex.literaturemodule.global.base.BaseHolder
import com.daltedex.literaturemodule.utils.DataWrapper
import com.daltedex.literaturemodule.young.util.YongIntentHelper

/**
 * The first chapter of a book on its detail page: title and text; "read on" opens the reader at the next
 * chapter.
 */
class BookDetailFirstChapterHolder(itemView: View) : BaseHolder<DataWrapper>(itemView), View.OnClickListener {

    private val mTitle: TextView = itemView.findViewById(R.id.tv_first_chapter_title)
    private val mContent: TextView = itemView.findViewById(R.id.tv_first_chapter_content)
    private var mBook: Book? = null

    init {
        itemView.findViewById<View>(R.id.tv_read_next).setOnClickListener(this)
    }

    override fun bind(data: DataWrapper) {
        val book = data.any as? Book ?: return
        mBook = book
        // The title comes from the first entry of the chapter list; a null or empty list leaves
        // the title empty.
        mTitle.text = book.chapters?.firstOrNull()?.title
        // The text comes from firstChapterContent, not from the chapter list.
        mContent.text = book.firstChapterContent
    }

    override fun bind(data: DataWrapper, position: Any) {
        bind(data)
    }

    override fun onClick(v: View) {
        val book = mBook ?: return
        // Index 1 is the chapter after the one shown here; with fewer than two chapters the id
        // falls back to 0. For example, chapter ids [101, 102, 103] give 102.
        val next = book.chapters?.getOrNull(1)?.chapterId ?: 0L
        // The book's ntuModel is handed to the reader along with the entrance.
        YongIntentHelper.toBookRead(v.context, BookReadEntrance(book.bookId, next, ntuModel = book.ntuModel))
    }
}

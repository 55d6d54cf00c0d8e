/*
 * Fills the head row of a book's detail list from a DataWrapper that holds a Book, and opens the
 * catalog sheet when the catalog row is tapped. The bound book is kept in mBook, so a later click
 * acts on the book bound last. Before any book has been bound, clicks do nothing.
 */
package com.daltedex.literaturemodule.book.detail

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.daltedex.literaturemodule.R
import com.daltedex.literaturemodule.data.db.entity.Book
import com.daltedex.literaturemodule.global.base.BaseHolder
import com.daltedex.literaturemodule.utils.DataWrapper
import com.daltedex.literaturemodule.view.BookCoverView

/**
 * The head of a book's detail page: cover, title, author, numbers, introduction and the catalog row, which
 * opens the book's catalog sheet.
 */
class BookDetailHolder(itemView: View) : BaseHolder<DataWrapper>(itemView), View.OnClickListener {

    /**
     * Each view is looked up once, when the holder is created, and reused on every bind.
     */
    private val mCover: BookCoverView = itemView.findViewById(R.id.bv_book_cover)
    private val mTitle: TextView = itemView.findViewById(R.id.tv_book_title)
    private val mAuthor: TextView = itemView.findViewById(R.id.tv_book_author)
    private val mDetailView: BookDetailView = itemView.findViewById(R.id.book_detail_view)
    private val mDesc: TextView = itemView.findViewById(R.id.tv_book_desc)
    private val mCatalogCount: TextView = itemView.findViewById(R.id.tv_catalog_count)
    /**
     * Set by bind; it stays null until a Book has been bound.
     */
    private var mBook: Book? = null

    init {
        // Only the catalog row listens for clicks, with the holder itself as the listener.
        itemView.findViewById<View>(R.id.layout_catalog).setOnClickListener(this)
    }

    override fun bind(data: DataWrapper) {
        // A wrapper holding anything other than a Book leaves the views and mBook as they were.
        val book = data.any as? Book ?: return
        mBook = book
        mCover.loadImage(book.bookCoverImage)
        // The cover shows an audio mark when the book supports listening.
        mCover.showAudioIcon(book.supportListen)
        mTitle.text = book.bookTitle
        mAuthor.text = book.bookAuthor
        mDetailView.bindData(book)
        mDesc.text = book.bookDesc
        // The chapter count fills the placeholder of the catalog-count string.
        mCatalogCount.text = itemView.context.getString(R.string.young_detail_catalog_count, book.bookChapterNumber)
    }

    /**
     * The position hint is ignored, so a partial bind redraws the whole head.
     */
    override fun bind(data: DataWrapper, position: Any) {
        bind(data)
    }

    override fun onClick(v: View) {
        val book = mBook ?: return
        // Showing the sheet needs a FragmentActivity's fragment manager; any other context skips
        // the click.
        val activity = v.context as? FragmentActivity ?: return
        // The fragment's simple class name serves as its tag.
        BookDetailCatalogFragment.newInstance(book)
                .show(activity.supportFragmentManager, BookDetailCatalogFragment::class.java.simpleName)
    }
}

/*
 * Shows one catalog row by inflating holder_book_catalog into itself and displaying the title of
 * whichever Chapter bind last received.
 */
package com.daltedex.literaturemodule.book.detail.adapter

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.daltedex.literaturemodule.R
import com.daltedex.literaturemodule.data.db.entity.Chapter

class DetailCatalogItem : LinearLayout, View.OnClickListener {

    private var mChapter: Chapter? = null
    private lateinit var mTitle: TextView

    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.holder_book_catalog, this)
        mTitle = findViewById(R.id.holder_book_catalog_title)

        // DetailCatalogListAdapter replaces this listener in every getView, so the empty onClick
        // never runs for rows it builds.
        setOnClickListener(this)
    }

    fun bind(t: Chapter) {
        mChapter = t
        mTitle.text = t.title
    }

    override fun onClick(v: View) {
    }

}

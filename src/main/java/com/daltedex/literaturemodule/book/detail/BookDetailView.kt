/*
 * Custom ConstraintLayout that inflates its own layout and fills in reader count, rating,
 * popularity and a star row from a Book. A null book leaves the views as inflated.
 */
package com.daltedex.literaturemodule.book.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.daltedex.library.utils.ValueOf
import com.daltedex.literaturemodule.R
import com.daltedex.literaturemodule.data.db.entity.Book

class BookDetailView(context: Context, attr: AttributeSet?) : ConstraintLayout(context, attr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_book_detail_view, this)
    }

    fun bindData(book: Book?) {
        if (book == null) return
        val popularity = book.popularity
        findViewById<TextView>(R.id.tv_read_number).text = book.readersCount.toString()
        findViewById<TextView>(R.id.tv_score_detail).text = book.rating.toString()
        // Below 10000 the raw popularity is shown and the unit label is hidden. Otherwise the
        // value is shown in units of 10000 using integer division, so 25300 becomes 2.
        if (popularity < 10000) {
            findViewById<TextView>(R.id.tv_popularity_number).text = ValueOf.toString(popularity.toString())
            findViewById<TextView>(R.id.tv_popularity_number_unit).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_popularity_number).text = ValueOf.toString((popularity / 10000).toString())
        }

        val score = book.rating
        // The stars are updated only when a rating exists.
        if (score != null) {
            val floatScore = score.toFloat()
            findViewById<BookStarView>(R.id.tv_start_bottom).bindFloatScore(floatScore)
        }

    }

}

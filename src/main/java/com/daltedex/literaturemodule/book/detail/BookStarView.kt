/*
 * Inflates a row of star images, and bindFloatScore changes only the fourth and fifth stars based
 * on the score. The first three stars keep the images set by the layout.
 */
package com.daltedex.literaturemodule.book.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import com.daltedex.literaturemodule.R
import kotlin.math.roundToInt

class BookStarView(context: Context, attrs: AttributeSet): LinearLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_book_star, this)
    }

    fun bindFloatScore(score: Float) {
        // Scores above 7 are rounded first. For example, 7.3 rounds to 7, which sets the fourth
        // star to star_empty and the fifth to gray; 8 grays only the fifth; 9 sets the fifth to
        // star_empty; and 10 or more changes nothing. At 7 or below, both stars are gray.
        if (score > 7){
            val data = score.roundToInt()
            when (data) {
                7 -> {
                    findViewById<ImageView>(R.id.img_four).setImageResource(R.drawable.star_empty)
                    findViewById<ImageView>(R.id.img_five).setImageResource(R.drawable.start_gray)
                }
                8 -> {
                    findViewById<ImageView>(R.id.img_five).setImageResource(R.drawable.start_gray)
                }
                9 -> {
                    findViewById<ImageView>(R.id.img_five).setImageResource(R.drawable.star_empty)
                }
            }
        } else {
            findViewById<ImageView>(R.id.img_four).setImageResource(R.drawable.start_gray)
            findViewById<ImageView>(R.id.img_five).setImageResource(R.drawable.start_gray)
        }
    }
}

/*
 * Keeps a book's id, title and cover URL alongside playback state such as the current chapter,
 * whether it is playing and whether previous or next chapters exist. loadBookCover asks Glide for
 * the cover scaled to 36 by 48 dp, rounds its corners, stores the result in bookCoverBitmap and
 * notifies the listener. setOnCoverListener also notifies at once when a bitmap is already stored,
 * so the listener hears about the cover whether it registers before or after loading finishes.
 * releaseBookCover recycles and clears the bitmap, and the cover must then be loaded again.
 */
package com.daltedex.literaturemodule.book.listen.entity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.daltedex.library.utils.DimenUtil

class ListenBook(val bookId: Long, val bookTitle: String, private val bookCoverImage: String) {

    //封面
    var bookCoverBitmap: Bitmap? = null
    /**
     * Only one listener is kept, and setting a new one replaces the old one.
     */
    private var mListener: OnCoverListener? = null

    //播放状态
    var currentChapterId: Long = -1L
    var currentChapterTitle: String? = null
    var isPlaying = true
    var hasPreChapter = true
    var hasNextChapter = true

    /**
     * 获取圆角
     */
    private fun getCornerBitmap(bitmap: Bitmap): Bitmap {
        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        val rectF = RectF(rect)
        // The corner radius is 2 dp, converted to pixels for the current screen.
        val roundPx = DimenUtil.dp2Px(2f).toFloat()

        canvas.drawARGB(0, 0, 0, 0)
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint)

        // SRC_IN keeps the cover's pixels only where the rounded rectangle was drawn, which clips
        // the cover's corners.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, null, rect, paint)

        return output
    }

    fun getBookCoverImage(): String = bookCoverImage

    /**
     * 加载封面图
     */
    fun loadBookCover(context: Context) {
        // The bitmap is stored before the listener is called, so the listener can read
        // bookCoverBitmap straight away.
        Glide.with(context).asBitmap().load(bookCoverImage).override(DimenUtil.dp2Px(36f), DimenUtil.dp2Px(48f)).into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                bookCoverBitmap = getCornerBitmap(resource)
                mListener?.onCoverLoader()
            }

            // A failed load leaves any earlier bitmap in place and does not notify the listener.
            override fun onLoadFailed(errorDrawable: Drawable?) {
            }
        })
    }

    /**
     * 释放图片
     */
    fun releaseBookCover() {
        bookCoverBitmap?.run {
            if (!isRecycled) {
                recycle()
            }
        }
        // The reference is cleared even when the bitmap was already recycled.
        bookCoverBitmap = null
    }

    fun setOnCoverListener(listener: OnCoverListener?) {
        this.mListener = listener
        if (bookCoverBitmap != null) {
            mListener?.onCoverLoader()
        }
    }

    fun interface OnCoverListener {
        fun onCoverLoader()
    }
}

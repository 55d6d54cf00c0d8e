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
    private var bookCoverBitmap: Bitmap? = null
    private var mListener: OnCoverListener? = null

    //播放状态
    private var currentChapterId: Long = -1L
    private var currentChapterTitle: String? = null
    private var isPlaying = true
    private var hasPreChapter = true
    private var hasNextChapter = true

    /**
     * 获取圆角
     */
    private fun getCornerBitmap(bitmap: Bitmap): Bitmap {
        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        val rectF = RectF(rect)
        val roundPx = DimenUtil.dp2Px(2f).toFloat()

        canvas.drawARGB(0, 0, 0, 0)
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint)

        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, null, rect, paint)

        return output
    }

    fun getBookCoverBitmap(): Bitmap? = bookCoverBitmap

    fun getBookCoverImage(): String = bookCoverImage

    fun getCurrentChapterId(): Long = currentChapterId

    fun getCurrentChapterTitle(): String? = currentChapterTitle

    fun getHasNextChapter(): Boolean = hasNextChapter

    fun getHasPreChapter(): Boolean = hasPreChapter

    fun isPlaying(): Boolean = isPlaying

    /**
     * 加载封面图
     */
    fun loadBookCover(context: Context) {
        Glide.with(context).asBitmap().load(bookCoverImage).override(DimenUtil.dp2Px(36f), DimenUtil.dp2Px(48f)).into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                bookCoverBitmap = getCornerBitmap(resource)
                mListener?.onCoverLoader()
            }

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
        bookCoverBitmap = null
    }

    fun setBookCoverBitmap(bookCoverBitmap: Bitmap?) {
        this.bookCoverBitmap = bookCoverBitmap
    }

    fun setCurrentChapterId(currentChapterId: Long) {
        this.currentChapterId = currentChapterId
    }

    fun setCurrentChapterTitle(currentChapterTitle: String?) {
        this.currentChapterTitle = currentChapterTitle
    }

    fun setHasNextChapter(hasNextChapter: Boolean) {
        this.hasNextChapter = hasNextChapter
    }

    fun setHasPreChapter(hasPreChapter: Boolean) {
        this.hasPreChapter = hasPreChapter
    }

    fun setOnCoverListener(listener: OnCoverListener?) {
        this.mListener = listener
        if (bookCoverBitmap != null) {
            mListener?.onCoverLoader()
        }
    }

    fun setPlaying(isPlaying: Boolean) {
        this.isPlaying = isPlaying
    }

    interface OnCoverListener {
        fun onCoverLoader()
    }
}

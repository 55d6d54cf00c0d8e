/*
 * Binds one Book to a bookshelf row and turns taps on the row into a read request. bind stores the
 * book and sets the cover, title, update badge, recommendation text, right label and progress
 * line. onClick then reads that stored book and the badge and recommendation visibility that bind
 * left behind, so clicks do nothing until bind has run. The listener comes separately through
 * setListener and may be null, in which case a click only traces and records.
 */
package com.daltedex.literaturemodule.young.ui.bookshelf

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.cloud.noveltracer.NtuAction
import com.cloud.noveltracer.NtuTracer
import com.daltedex.library.stat.Stat
import com.daltedex.library.utils.StringUtils
import com.daltedex.library.utils.TimeUtil
import com.daltedex.literaturemodule.R
import com.daltedex.literaturemodule.book.read.BookReadEntrance
import com.daltedex.literaturemodule.data.db.entity.Book
import com.daltedex.literaturemodule.global.base.BaseHolder
import com.daltedex.literaturemodule.view.BookCoverView

class YoungShelfBookHolder(itemView: View)
    : BaseHolder<Book>(itemView), View.OnClickListener, View.OnLongClickListener {
    /**
     * Returning true consumes the long press, so no normal click follows it.
     */
    override fun onLongClick(v: View?): Boolean {
        Stat.record(com.tool.matrix_magicring.PreferenceNames.a(""), com.tool.matrix_magicring.PreferenceNames.a(""), com.tool.matrix_magicring.PreferenceNames.a(""))
        return true
    }

    /**
     * Null until the first bind; onClick skips all work while it is null.
     */
    private var mBook: Book? = null
    private var mListener: YoungShelfAdapter.onItemClickListener? = null

    private val mImage: BookCoverView = itemView.findViewById(R.id.bv_book_cover)
    private val mTitle: TextView = itemView.findViewById(R.id.holder_shelf_book_title)
    private val mBtnRefresh: TextView = itemView.findViewById(R.id.btn_refresh)
    private val mRecommend: TextView = itemView.findViewById(R.id.tv_recommend)
    private val mRecord: TextView = itemView.findViewById(R.id.holder_shelf_book_record)
    private val rightLabel: TextView = itemView.findViewById(R.id.tv_right_label)


    /**
     * The fourth BookReadEntrance flag is true only when source equals the PreferenceNames value,
     * and the fifth only when crs is 1. A Stat record follows for each visible marker, so a row
     * showing both badge and recommendation records twice.
     */
    override fun onClick(view: View) {
        mBook?.let {
            NtuTracer.INSTANCE.trace(NtuAction.CLICK, it.bookId, it.ntuModel)
            mListener?.onClick(view, BookReadEntrance(it.bookId, it.readChapterId, false,
                    it.source == com.tool.matrix_magicring.PreferenceNames.a(""), it.crs == 1, it.ntuModel), it)

            if (mRecommend.visibility == View.VISIBLE) {
                Stat.record(com.tool.matrix_magicring.PreferenceNames.a(""), com.tool.matrix_magicring.PreferenceNames.a(""), com.tool.matrix_magicring.PreferenceNames.a("") + it.bookId)
            }
            if (mBtnRefresh.visibility == View.VISIBLE) {
                Stat.record(com.tool.matrix_magicring.PreferenceNames.a(""), com.tool.matrix_magicring.PreferenceNames.a(""), mBook?.bookId.toString())
            }
        }
    }

    init {
        itemView.setOnClickListener(this)
        itemView.setOnLongClickListener(this)
    }

    fun setListener(listener: YoungShelfAdapter.onItemClickListener?) {
        mListener = listener
    }

    override fun bind(mData: Book) {
        super.bind(mData)
        this.mBook = mData
        val url = mData.bookCoverImage
        if (url != null) {
            // The tag holds the URL last loaded into this reused view.
            val oldUrl = mImage.tag as? String
            // Reloads only when no URL is cached or it differs, so rebinding the same book keeps
            // its cover; a null cover URL leaves the previous image untouched.
            if (StringUtils.isEmpty(oldUrl) || !url.equals(oldUrl)) {
                mImage.tag = null
                mImage.loadImage(url)
                mImage.tag = url
            }
        }
        mImage.showAudioIcon(mData.supportListen)
        mTitle.text = mData.bookTitle

        // 最后一章有更新，书架显示更新红点
        if (mData.lastReadTime > 0) {
            // The badge shows when the latest update, in milliseconds, is at or after the last
            // read time; for example, both at 1000 still shows it. Each bind that shows it records
            // a Stat event.
            val update = TimeUtil.string2Millis(mData.bookLatestUpdateTime)
            if (update >= mData.lastReadTime) {
                mBtnRefresh.visibility = View.VISIBLE
                Stat.record(com.tool.matrix_magicring.PreferenceNames.a(""), com.tool.matrix_magicring.PreferenceNames.a(""), mData.bookId.toString())
            } else {
                mBtnRefresh.visibility = View.GONE
            }
        } else {
            mBtnRefresh.visibility = View.GONE
        }

        // 是否有推荐理由，需要展示
        if (mData.source == com.tool.matrix_magicring.PreferenceNames.a("")) {
            // An empty reason falls back to a fixed PreferenceNames value, so the label still
            // shows.
            if (!TextUtils.isEmpty(mData.rcdReasion)) mRecommend.text = mData.rcdReasion
            else mRecommend.text = com.tool.matrix_magicring.PreferenceNames.a("")
            mRecommend.visibility = View.VISIBLE
        } else {
            mRecommend.visibility = View.GONE
        }
        // Only a value of exactly 1 shows the label.
        if (1 == mData.isExclusive) {
            rightLabel.visibility = View.VISIBLE
        } else {
            rightLabel.visibility = View.GONE
        }


        // Zero means the book was never opened. Otherwise the read chapter id and the chapter
        // count fill the audio template when audioBook is 1, or else the text template.
        if (mData.lastReadTime == 0L) {
            // 从未进入过阅读器
            mRecord.text = mRecord.context.getString(R.string.shelf_unread)
        } else if (mData.audioBook == 1) {
            mRecord.text = String.format(mRecord.context.getString(R.string.shelf_audio_record), mData.readChapterId, mData.bookChapterNumber)
        } else {
            mRecord.text = String.format(mRecord.context.getString(R.string.shelf_record), mData.readChapterId, mData.bookChapterNumber)
        }
    }
}

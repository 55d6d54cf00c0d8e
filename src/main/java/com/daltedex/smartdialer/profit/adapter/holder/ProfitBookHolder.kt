/*
 * Fills one book row from a Book and turns a tap on the row into a read request for the adapter's
 * listener. bind stores the book and sets each view's text and visibility from its fields. onClick
 * then reads that stored book and the badge visibility that bind chose, so click statistics follow
 * what was actually shown. Until bind runs, taps do nothing.
 */
package com.daltedex.smartdialer.profit.adapter.holder

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.cloud.noveltracer.NtuAction
import com.cloud.noveltracer.NtuTracer
import com.daltedex.base.tplog.TLog
import com.daltedex.base.utils.StringUtils
import com.daltedex.library.stat.Stat
import com.daltedex.literaturemodule.book.read.BookReadEntrance
import com.daltedex.literaturemodule.data.db.entity.Book
import com.daltedex.literaturemodule.global.base.BaseHolder
import com.daltedex.library.utils.TimeUtil
import com.daltedex.literaturemodule.view.BookCoverView
import com.daltedex.smartdialer.profit.adapter.ProfitRecAdapter
import com.tool.matrix_magicring.R

class ProfitBookHolder(itemView: View) : BaseHolder<Book>(itemView), View.OnClickListener {
    private val mImage: BookCoverView = itemView.findViewById(R.id.bv_book_cover)
    private val mTitle: TextView = itemView.findViewById(R.id.holder_book_title)
    private val mBtnRefresh: TextView = itemView.findViewById(R.id.btn_refresh)
    private val mRecommend: TextView = itemView.findViewById(R.id.tv_recommend)
    private val mRecord: TextView = itemView.findViewById(R.id.holder_shelf_book_record)
    private val rightLabel: TextView = itemView.findViewById(R.id.tv_right_label)

    private val mBookDesc: TextView = itemView.findViewById(R.id.holder_book_desc)
    private val availableCoinTv: TextView = itemView.findViewById(R.id.availableCoinTv)
    private val mBookCategory: TextView = itemView.findViewById(R.id.holder_book_category)
    private val mBookPopularity: TextView = itemView.findViewById(R.id.holder_book_popularity)

    private var mBook: Book? = null
    /**
     * Set by the adapter when the holder is created; taps reach no listener while it is null.
     */
    var mOnProfitItemClickListener: ProfitRecAdapter.OnProfitItemClickListener? = null

    init {
        itemView.setOnClickListener(this)
    }

    override fun bind(book: Book) {
        super.bind(book)
        mBook = book

        book.bookCoverImage?.let { coverUrl: String ->
            //图片不重复
            val tag = mImage.tag as? String
            // The view tag holds the URL last loaded, so rebinding the same cover skips a reload;
            // the tag is cleared before loading and set only afterwards.
            if (StringUtils.isEmpty(tag) || !coverUrl.equals(tag)) {
                mImage.tag = null
                mImage.loadImage(coverUrl)
                mImage.tag = coverUrl
            }
        }

        mTitle.text = book.bookTitle

        mBookDesc.text = book.bookDesc

        mBookCategory.visibility = if (TextUtils.isEmpty(book.bookBClassificationName)) View.GONE else View.VISIBLE
        mBookCategory.text = book.bookBClassificationName

        // Below 10000 the raw count is shown. Above that, the count is divided by 10000 with
        // integer division, so 25000 becomes "2万人气" and the remainder is dropped.
        val popu = if (book.popularity < 10000) {
            book.popularity.toString()+"人气"
        } else {
            (book.popularity / 10000).toString() + "万人气"
        }
        mBookPopularity.text = popu

        //更新
        if (book.lastReadTime > 0 && TimeUtil.string2Millis(book.bookLatestUpdateTime) >= book.lastReadTime) {
            // Shown when the book was read before and its latest update time, parsed to millis, is
            // not earlier than the last read time; a show event is recorded on every bind,
            // including rebinds while scrolling.
            mBtnRefresh.visibility = View.VISIBLE
            Stat.record(
                "upgrade_shelf_book_show",
                "bookid",
                "${book.bookId}"
            )
        } else
            mBtnRefresh.visibility = View.GONE

        // The recommendation badge appears only for source "RECOMMEND" and uses the book's reason
        // text, or the default label when the reason is empty.
        if (book.source == "RECOMMEND") {
            if(!TextUtils.isEmpty(book.rcdReasion)){
                mRecommend.text=book.rcdReasion
            }else{
                mRecommend.text="推荐"
            }

            mRecommend.visibility = View.VISIBLE
        } else
            mRecommend.visibility = View.GONE

        if (1 == book.isExclusive) rightLabel.visibility =
            View.VISIBLE else rightLabel.visibility = View.GONE

        // A last read time of zero means the book was never read, so the reading record is hidden;
        // otherwise it shows readChapterId through the rec_book_record format string.
        if (book.lastReadTime == 0L) {
            mRecord.visibility = View.GONE
        } else {
            mRecord.visibility = View.VISIBLE
            mRecord.text = String.format(
                mRecord.context.getString(R.string.rec_book_record),
                book.readChapterId
            )
        }

        // The coin text is shown only when it is non-empty.
        book.availableCoin.let {
            if(!TextUtils.isEmpty(it)) {
                availableCoinTv.visibility = View.VISIBLE
                availableCoinTv.text = it
            } else {
                availableCoinTv.visibility = View.GONE
            }
        }

    }

    override fun onClick(view: View) {
        TLog.i(TAG, "onClick view:$view;bookType:${mBook?.type};ad:${mBook?.ad}")
        // Nothing happens before bind has set mBook.
        mBook?.let { book: Book ->
            NtuTracer.INSTANCE.trace(NtuAction.CLICK, book.bookId, book.ntuModel)
            // The entrance opens the book at readChapterId without adding it to the shelf, and the
            // recommend flag uses the same source check as the badge.
            mOnProfitItemClickListener?.onBookClick(
                view, BookReadEntrance(
                    bookId = book.bookId,
                    chapterId = book.readChapterId,
                    isAutoAddShelf = false,
                    isRecommend = book.source == "RECOMMEND",
                    isShelfCrs = book.crs == 1,
                    ntuModel = book.ntuModel
                ), book
            )
            // These checks read the visibility set by the last bind, so click events are recorded
            // only for badges the user saw.
            if (mRecommend.visibility == View.VISIBLE)
                Stat.record("path_shelf", "key_book_recommend", "click_" + book.bookId)
            if (mBtnRefresh.visibility == View.VISIBLE)
                Stat.record(
                    "upgrade_shelf_book_click",
                    "bookid",
                    "${mBook?.bookId}"
                )

        }

    }
}

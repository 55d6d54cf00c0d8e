/*
 * Feeds a RecyclerView with a list of Book entries and adds an optional footer row after the last
 * entry. Each entry is drawn by a holder chosen from its itemType: book, KS ad or native ad.
 * updateData replaces the whole list and redraws it, and setFooterView adds the footer once.
 * Positions below mDatas.size map straight to list indexes, and a footer, when present, takes the
 * final position, so getItemCount, getItemViewType and onBindViewHolder must agree on that offset.
 */
package com.daltedex.smartdialer.profit.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.daltedex.base.tplog.TLog
import com.daltedex.literaturemodule.book.read.BookReadEntrance
import com.daltedex.literaturemodule.data.db.entity.Book
import com.daltedex.literaturemodule.global.base.BaseHolder
import com.daltedex.smartdialer.profit.adapter.holder.ProfitBookHolder
import com.daltedex.smartdialer.profit.adapter.holder.ProfitBookKSAdHolder
import com.daltedex.smartdialer.profit.adapter.holder.ProfitBookNativeAdHolder
import com.daltedex.smartdialer.profit.adapter.holder.ProfitFootHolder
import com.tool.matrix_magicring.R

class ProfitRecAdapter(context: Context) : RecyclerView.Adapter<BaseHolder<Book>>() {
    /**
     *   添加点击事件回调接口
     */
    var mOnProfitItemClickListener: OnProfitItemClickListener? = null

    override fun getItemCount(): Int {
        // The footer adds one row after the data, so 5 books with a footer give 6 rows.
        return if (mFooterView == null) mDatas.size else mDatas.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (mFooterView == null) {
            mDatas[position].itemType
        } else {
            //最后一个，应该加载FooterView
            if (position == itemCount - 1) {
                TYPE_FOOTER
            } else {
                mDatas[position].itemType
            }
        }
    }

    var inflater: LayoutInflater = LayoutInflater.from(context)
    var mDatas: MutableList<Book> = mutableListOf()
    /**
     * One shared view, inflated once, which every footer holder wraps.
     */
    var mFooterView: View? = null

    fun setFooterView(context: Context, rv: RecyclerView) {
        if (mFooterView == null) {
            mFooterView =
                LayoutInflater.from(context).inflate(R.layout.profit_holder_foot, rv, false)
            // itemCount already counts the new footer here, so with 5 books the insert is reported
            // at position 5, the last row.
            notifyItemInserted(if (itemCount > 0) itemCount - 1 else 0)
        }
    }

    fun updateData(datas: List<Book>) {
        mDatas.clear()
        mDatas.addAll(datas)
        // A full refresh, since the old and new lists are not compared.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseHolder<Book>, position: Int) {
        if (getItemViewType(position) == TYPE_HEADER)
            return
        else if (getItemViewType(position) == TYPE_FOOTER) {
            return
        }
        // Positions outside the list are only logged, never bound.
        if (position < mDatas.size && position >= 0) {
            val book = mDatas.get(position)
            // Logging switches on the book's type field, while the holder was chosen from
            // itemType.
            when (book.type) {
                0 -> TLog.d(TAG, "realPosition:$position book:${book.bookTitle}")
                1 -> TLog.d(TAG, "realPosition:$position ks ad")
                2 -> TLog.d(TAG, "realPosition:$position ad:${book.ad?.getTitle()}")
            }
            holder.bind(book)
        } else {
            TLog.e(TAG, "empty position:$position mDatas:${mDatas.size}")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<Book> {
        TLog.d(TAG, "onCreateViewHolder viewType:$viewType")
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            // Reuses the single footer view instead of inflating a new one.
            return ProfitFootHolder(mFooterView!!)
        }

        val holder: BaseHolder<Book> = when (viewType) {
            TYPE_KS_AD -> {
                val ksView = inflater.inflate(
                    R.layout.profit_holder_ks_ad_container,
                    parent,
                    false
                )
                ProfitBookKSAdHolder(ksView)
            }
            TYPE_NATIVE_AD -> {
                val ksView = inflater.inflate(
                    R.layout.profit_holder_ad_container,
                    parent,
                    false
                )
                ProfitBookNativeAdHolder(ksView)
            }
            else -> {
                val view = inflater.inflate(R.layout.profit_holder_rec_book, parent, false)
                ProfitBookHolder(view).apply {
                    // The listener is captured here, when the holder is created.
                    mOnProfitItemClickListener = this@ProfitRecAdapter.mOnProfitItemClickListener
                }
            }
        }
        return holder
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    interface OnProfitItemClickListener {
        fun onBookClick(view: View, entrance: BookReadEntrance, book: Book)
    }

    companion object {
        const val TAG = "ProfitRecAdapter"
        const val TYPE_BOOK = 0
        const val TYPE_KS_AD = 1
        const val TYPE_NATIVE_AD = 2
        const val TYPE_HEADER = 3
        const val TYPE_FOOTER = 4
    }

}

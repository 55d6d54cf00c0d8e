/*
 * Feeds a RecyclerView from one mutable list of DataWrapper items. Each item's type field picks
 * one of four holder classes, and any other type throws when a holder is created. updateData
 * replaces the whole list, and onFetchRecommendChangeBooks puts new items at the front. Binding
 * and the attach, detach and recycle events are passed on to the holders.
 */
package com.daltedex.literaturemodule.young.ui.bookdetail

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.daltedex.literaturemodule.R
import com.daltedex.literaturemodule.book.detail.BookDetailHolder
import com.daltedex.literaturemodule.book.detail.holder.BookCommentHolder
import com.daltedex.literaturemodule.book.detail.holder.BookDetailFirstChapterHolder
import com.daltedex.literaturemodule.book.detail.holder.BookDetailReportHolder
import com.daltedex.literaturemodule.global.base.BaseHolder
import com.daltedex.literaturemodule.utils.DataWrapper
import com.tool.matrix_magicring.PreferenceNames

class YongBookDetailAdapter : RecyclerView.Adapter<BaseHolder<DataWrapper>>() {


    /**
     * Reads the list directly, so an index out of range throws instead of returning null.
     */
    fun getItemByIndex(index: Int): DataWrapper? {
        return mDatas[index]
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    override fun getItemViewType(position: Int): Int {
        return mDatas[position].type
    }

    /**
     * This one list backs the count, the view types, binding and both update methods.
     */
    var mDatas: MutableList<DataWrapper> = ArrayList<DataWrapper>()

    /**
     * Inserts the new items before the existing ones; adding 3 items to 5 gives 8, with the new
     * ones at positions 0 to 2. Any exception is caught and dropped, and the list is then left as
     * it was at that point.
     */
    fun onFetchRecommendChangeBooks(wrappers: MutableList<DataWrapper>) {
        try {
            val list: MutableList<DataWrapper> = ArrayList<DataWrapper>().apply {
                addAll(mDatas)
            }
            mDatas.addAll(0, wrappers)
            notifyDataSetChanged()
        } catch (e: Exception) {
        }
    }

    /**
     * Clears and refills the same list object, so mDatas keeps its identity.
     */
    fun updateData(datas: MutableList<DataWrapper>) {
        mDatas.clear()
        mDatas.addAll(datas)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<DataWrapper> {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        // Type 0 gives the detail header, 3 the report, 8 a comment and 5 the first chapter.
        return when (viewType) {
            0 -> BookDetailHolder(inflater.inflate(R.layout.holder_book_detail, parent, false))
            3 -> BookDetailReportHolder(inflater.inflate(R.layout.holder_book_detail_report, parent, false))
            8 -> BookCommentHolder(inflater.inflate(R.layout.holder_book_comment, parent, false))
            5 -> BookDetailFirstChapterHolder(inflater.inflate(R.layout.holder_book_detail_first_chapter, parent, false))
            else -> throw IllegalArgumentException(PreferenceNames.decode(""))
        }
    }


    override fun onViewAttachedToWindow(holder: BaseHolder<DataWrapper>) {
        super.onViewAttachedToWindow(holder)
        holder.onViewAttachedToWindow()
    }

    override fun onViewDetachedFromWindow(holder: BaseHolder<DataWrapper>) {
        super.onViewDetachedFromWindow(holder)
        holder.onDetachedFromRecyclerView()
    }

    override fun onViewRecycled(holder: BaseHolder<DataWrapper>) {
        super.onViewRecycled(holder)
        holder.onViewRecycled()
    }

    override fun onBindViewHolder(holder: BaseHolder<DataWrapper>, position: Int) {
        holder.bind(mDatas[position])
    }

    override fun onBindViewHolder(holder: BaseHolder<DataWrapper>, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        // Only the first payload is passed on for a partial bind, and an empty payload list gives
        // a full bind.
        if (payloads.isNotEmpty()) {
            holder.bind(mDatas[position], payloads[0])
        } else {
            holder.bind(mDatas[position])
        }
    }

    /**
     * Ids follow position, so prepending items changes the ids of the items already in the list.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}

/*
 * Lists shelf Books in a RecyclerView and picks a holder from each book's itemType. Type 0 gets a
 * book holder wired to the adapter's click listener, and type 2 gets an ad holder. Every other
 * value maps to -1 and gets the add holder. updateData replaces the whole list and rebinds
 * everything.
 */
package com.daltedex.literaturemodule.young.ui.bookshelf

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.daltedex.literaturemodule.R
import com.daltedex.literaturemodule.book.read.BookReadEntrance
import com.daltedex.literaturemodule.data.db.entity.Book
import com.daltedex.literaturemodule.global.base.BaseHolder
import com.daltedex.literaturemodule.young.ui.bookshelf.holder.ShelfAdHolder

class YoungShelfAdapter : RecyclerView.Adapter<BaseHolder<Book>>() {

    /**
     * Passed to a book holder only when it is created, so holders made before setListener keep the
     * earlier listener.
     */
    private var mListener: onItemClickListener? = null
    private val mDatas: MutableList<Book> = mutableListOf()

    fun getData(): List<Book> = mDatas

    fun getItemByIndex(index: Int): Book? = mDatas[index]

    override fun getItemCount(): Int = mDatas.size

    /**
     * For example, itemType 1 or 5 falls to else and returns -1, which onCreateViewHolder turns
     * into the add holder.
     */
    override fun getItemViewType(position: Int): Int {
        val baseEntity = mDatas[position]
        return when (baseEntity.itemType) {
            0 -> 0
            2 -> 2
            else -> -1
        }
    }

    fun setListener(listener: onItemClickListener?) {
        mListener = listener
    }

    /**
     * The list is copied into mDatas, so later changes to the caller's list do not show up until
     * the next call.
     */
    fun updateData(datas: List<Book>) {
        mDatas.clear()
        mDatas.addAll(datas)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<Book> {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                val v = inflater.inflate(R.layout.young_holder_shelf_book, parent, false)
                YoungShelfBookHolder(v).also { it.setListener(mListener) }
            }
            2 -> {
                val v = inflater.inflate(R.layout.holder_shelf_ad_container, parent, false)
                ShelfAdHolder(v)
            }
            else -> {
                //1 , -1 都属于add
                val v = inflater.inflate(R.layout.young_holder_shelf_add, parent, false)
                YoungShelfAddHolder(v)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseHolder<Book>, position: Int) {
        holder.bind(mDatas[position])
    }

    /**
     * Payloads are ignored, and both branches do a full bind.
     */
    override fun onBindViewHolder(holder: BaseHolder<Book>, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            onBindViewHolder(holder, position)
        }
    }

    /**
     * The id follows the position, so it does not identify the same book after updateData reorders
     * the list.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    interface onItemClickListener {
        fun onClick(view: View, readEntrance: BookReadEntrance, book: Book)
    }
}

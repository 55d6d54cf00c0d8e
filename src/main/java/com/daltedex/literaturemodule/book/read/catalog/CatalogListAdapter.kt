/*
 * Backs an AdapterView catalogue with a mutable chapter list. getView creates or reuses
 * CatalogItem rows and binds each one with the current listener and addicted chapter id.
 * updateData replaces the list and both of those values together. notifyCurChapter,
 * notifyReadTheme and reverse change the read flags, the theme or the order, and then redraw.
 */
package com.daltedex.literaturemodule.book.read.catalog

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.daltedex.library.app.AppMaster
import com.daltedex.literaturemodule.data.db.entity.Chapter

class CatalogListAdapter : BaseAdapter() {

    private val mDatas = mutableListOf<Chapter>()
    private var mOnClickCatalogListener: OnClickCatalogListener? = null
    private var mAddictedChapterId: Int = 0

    override fun getCount() = mDatas.size

    /**
     * Returns the live list rather than a copy, so edits made by callers are not redrawn until one
     * of the notify methods runs.
     */
    fun getDatas() = mDatas

    override fun getItem(position: Int): Any = mDatas[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val catalogItem: CatalogItem = if (convertView == null) CatalogItem(AppMaster.getInstance().mainAppContext) else convertView as CatalogItem
        catalogItem.bind(mDatas[position], mOnClickCatalogListener, mAddictedChapterId)
        return catalogItem
    }

    /**
     * Flags as currently read only the chapters whose id equals chapterId and clears the flag on
     * every other chapter, so bind highlights only those titles.
     */
    fun notifyCurChapter(chapterId: Long) {
        val size = mDatas.size
        for (i in 0 until size) {
            val chapter = mDatas[i]
            mDatas[i].mIsCurRead = chapter.chapterId == chapterId
        }
        notifyDataSetChanged()
    }

    fun notifyReadTheme() {
        notifyDataSetChanged()
    }

    fun reverse() {
        if (mDatas.isNullOrEmpty()) return
        mDatas.reverse()
        notifyDataSetChanged()
    }

    fun updateData(chapters: List<Chapter>, listener: OnClickCatalogListener, addictedChapterId: Int) {
        this.mOnClickCatalogListener = listener
        this.mAddictedChapterId = addictedChapterId
        mDatas.clear()
        mDatas.addAll(chapters)
        notifyDataSetChanged()
    }
}

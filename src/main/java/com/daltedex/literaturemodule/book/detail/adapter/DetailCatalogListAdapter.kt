/*
 * Backs a chapter catalog list: it keeps its own copy of the chapters, builds or recycles one
 * DetailCatalogItem per position, and opens the reader for a tapped chapter. updateData replaces
 * the contents, notifyCurChapter marks the chapter being read, and reverse flips the order, each
 * then refreshing the list. mBook must be set before a tap can open the reader, and the optional
 * callback is told about every tap.
 */
package com.daltedex.literaturemodule.book.detail.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.daltedex.library.app.AppMaster
import com.daltedex.library.stat.Stat
import com.daltedex.literaturemodule.book.detail.ICatalogCallback
import com.daltedex.literaturemodule.book.read.BookReadEntrance
import com.daltedex.literaturemodule.data.db.entity.Book
import com.daltedex.literaturemodule.data.db.entity.Chapter
import com.daltedex.literaturemodule.young.util.YongIntentHelper
import com.tool.matrix_magicring.PreferenceNames

class DetailCatalogListAdapter : BaseAdapter() {

    private val mDatas = mutableListOf<Chapter>()

    var mBook: Book? = null

    private var mCallback: ICatalogCallback? = null

    override fun getItem(position: Int): Any {
        return mDatas[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return mDatas.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var catalogItem: DetailCatalogItem
        if (convertView == null) {
            catalogItem = DetailCatalogItem(AppMaster.getInstance().getMainAppContext())
        } else {
            catalogItem = (convertView as DetailCatalogItem)
        }
        var chapter = mDatas[position]
        // The listener is set on every call because rows are recycled; the lambda captures this
        // position's chapter, so a reused view opens the chapter it now shows.
        catalogItem.setOnClickListener {
            // If mBook is null, a tap still records the stat and notifies the callback but opens
            // nothing.
            mBook?.let {
                YongIntentHelper.toBookRead(
                    catalogItem.context,
                    BookReadEntrance(chapter.bookId, chapter.chapterId, ntuModel = it.ntuModel)
                )
            }
            Stat.record(PreferenceNames.decode(""), PreferenceNames.decode(""), PreferenceNames.decode(""))
            // Here it is the clicked view, not the book.
            mCallback?.onCLickChapter(it)
        }
        catalogItem.bind(mDatas[position])
        return catalogItem
    }

    /**
     * Returns the live backing list, so edits made through it do not call notifyDataSetChanged.
     */
    fun getDatas(): MutableList<Chapter> {
        return mDatas
    }

    fun updateData(chapters: MutableList<Chapter>) {
        mDatas.clear()
        mDatas.addAll(chapters)
        notifyDataSetChanged()
    }

    // Flags only the chapter with the given id as the one currently being read.
    fun notifyCurChapter(chapterId: Long) {
        for (i in 0 until mDatas.size) {
            var chapter = mDatas[i]
            mDatas[i].mIsCurRead = chapter.chapterId == chapterId
        }
        notifyDataSetChanged()
    }

    fun reverse() {
        if (mDatas.isEmpty()) {
            return
        }
        mDatas.reverse()
        notifyDataSetChanged()
    }

    fun setItemClick(callback: ICatalogCallback) {
        mCallback = callback
    }

}

/*
 * Shows one tab's books in a three-column vertical grid and opens the young-reader screen when a
 * book is tapped. initView builds the RecyclerView, its grid layout and column padding, and
 * initData then creates the adapter, attaches it to that RecyclerView and binds any books passed
 * in the arguments, so initView has to run first or the adapter is never attached. Each bind
 * stores the list, counts books that were updated after they were last read, publishes that count
 * to BookShelfOperationBeanUtils and hands the list to the adapter.
 */
package com.daltedex.literaturemodule.young.ui.bookshelf

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.daltedex.base.tplog.TLog
import com.daltedex.coins.common.CoinsStatRecorder
import com.daltedex.library.mvp.contract.UniversalContract
import com.daltedex.library.mvp.fragment.BaseMvpFragment
import com.daltedex.library.mvp.presenter.UniversalPresenter
import com.daltedex.library.utils.DimenUtil
import com.daltedex.library.utils.ScreenUtil
import com.daltedex.library.utils.TimeUtil
import com.daltedex.literaturemodule.R
import com.daltedex.literaturemodule.book.read.BookReadEntrance
import com.daltedex.literaturemodule.book.shelf.BookShelfOperationBeanUtils
import com.daltedex.literaturemodule.data.db.entity.Book
import com.daltedex.literaturemodule.young.ui.YoungReadActivity
import com.tool.matrix_magicring.PreferenceNames
import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

class YoungShelfListFragment: BaseMvpFragment<UniversalContract.IPresenter>() , UniversalContract.IView{

    /**
     * The last list passed to bind, or the one read from the arguments before it is bound.
     */
    private var mBooks: ArrayList<Book>? = null
    private var mVisible = false
    private var mAdapter: YoungShelfAdapter? = null
    private var mTabPosition = 0
    /**
     * Time of the last accepted click, starting at 0 so the first click always passes.
     */
    private var mLastClickTime = 0L
    private var mBookEntrance: BookReadEntrance? = null
    private val TIME_INTERVAL = 1000L
    private var recycler: RecyclerView? = null
    private var gl: GridLayoutManager? = null
    private var mIsCurrentPage = true

    /**
     * A book is counted only if it is itemType 0, has been read (lastReadTime above 0) and its
     * parsed latest-update time is at or after that read: lastReadTime 1000 with an update at 1500
     * counts, and lastReadTime 0 never counts.
     */
    private fun checkUpdateCount(books: List<Book>) {
        var count = 0
        for (book in books) {
            if (book.itemType == 0) {
                if (book.source != PreferenceNames.decode("")
                        && book.lastReadTime > 0
                        && TimeUtil.string2Millis(book.bookLatestUpdateTime) >= book.lastReadTime) {
                    count += 1
                }
            }
        }
        BookShelfOperationBeanUtils.bookShelfUpdateCount.value = count
    }

    /**
     * Setting every duration to 0 applies list changes without animation; the cast needs the
     * animator to be a SimpleItemAnimator and throws otherwise.
     */
    private fun closeDefaultAnimator(rv: RecyclerView) {
        rv.itemAnimator?.addDuration = 0
        rv.itemAnimator?.changeDuration = 0
        rv.itemAnimator?.moveDuration = 0
        rv.itemAnimator?.removeDuration = 0
        (rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    /**
     * Does nothing until initData has created the adapter, or when books is null; the cast throws
     * unless the caller passes an ArrayList.
     */
    fun bind(books: List<Book>?, allRefresh: Boolean) {
        TLog.e(TAG + mTabPosition, PreferenceNames.decode("") + mAdapter + PreferenceNames.decode("") + books?.size)
        if (mAdapter != null && books != null) {
            TLog.i(TAG + mTabPosition, PreferenceNames.decode("") + books.size)
            mBooks = books as ArrayList<Book>
            mBooks?.let {
                checkUpdateCount(it)
                mAdapter?.updateData(it)
            }
        }
    }

    /**
     * The two 25dp outer margins and three 84dp cells are taken from the screen width, and the
     * rest is split over the two gaps: at 1080px and 3x density, (1080 - 150 - 756) / 2 = 87px.
     */
    fun getHorizontalSpace(): Int{
        return (ScreenUtil.getScreenWidth() - DimenUtil.dp2Px(25f) * 2 - DimenUtil.dp2Px(84f) * 3) / 2
    }


    override fun getLayoutId(): Int {
        return R.layout.young_frag_shelf
    }

    override fun initData() {
        mAdapter = YoungShelfAdapter()
        // Stable ids let the grid keep each item's view across updateData calls, which suits the
        // disabled change animations.
        mAdapter?.setHasStableIds(true)
        recycler?.adapter = mAdapter
        mAdapter?.apply {
            setListener(object : YoungShelfAdapter.onItemClickListener {

                @SuppressLint("MissingPermission")
                override fun onClick(v: View, entrance: BookReadEntrance, book: Book) {
                    // The difference is checked in both directions, so a clock set backwards still
                    // gets the 1000ms guard: with the last click at 5000, a click at 5600 is
                    // ignored and one at 6200 opens the book.
                    val currentTime = System.currentTimeMillis()
                    // ignore repeated clicks within the interval
                    if (currentTime - mLastClickTime > TIME_INTERVAL || mLastClickTime - currentTime > TIME_INTERVAL) {
                        mLastClickTime = currentTime
                        mBookEntrance = entrance
                        val intent = Intent(context, YoungReadActivity::class.java)
                        // The entrance must be Serializable, or this cast throws before the
                        // activity starts.
                        intent.putExtra(PreferenceNames.decode(""), mBookEntrance as Serializable)
                        activity?.startActivity(intent)

                        val params = HashMap<String, Any>()
                        params[PreferenceNames.decode("")] = PreferenceNames.decode("")
                        CoinsStatRecorder.recordEvent(
                            PreferenceNames.decode(""),
                            PreferenceNames.decode(""),
                            params
                        )
                    }
                }
            })
        }

        // With no arguments, or no list under BOOK_DATA, mBooks stays null and nothing is bound.
        arguments?.run {
            mBooks = getParcelableArrayList(BOOK_DATA)
            mTabPosition = getInt(TAB_POSITION)
        }
        mBooks?.let {
            bind(it, true)
        }
    }

    override fun initView() {
        recycler = findViewById(R.id.main_recycler)
        // With nested scrolling off, the grid does not hand its scrolling to an enclosing
        // scrolling parent.
        recycler?.isNestedScrollingEnabled = false
        recycler?.let {
            closeDefaultAnimator(it)
            gl = GridLayoutManager(this.context, 3, RecyclerView.VERTICAL, false)
            it.setHasFixedSize(false)
            it.layoutManager = gl
            val default = it.itemAnimator
            if (default is DefaultItemAnimator) {
                default.supportsChangeAnimations = false
            }
            // pad the outer columns of the three-column grid
            it.addItemDecoration(object : RecyclerView.ItemDecoration() {
                // Position modulo 3 picks the column: 0 gets 25dp on the left, 2 gets 25dp on the
                // right, and the middle column (for example position 4) is given no left or right
                // value. NO_POSITION (-1) gives -1 and matches no branch.
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    val pos = parent.getChildAdapterPosition(view)
                    outRect.top = 0
                    outRect.bottom = 0
                    when (pos % 3) {
                        0 -> {
                            outRect.left = DimenUtil.dp2Px(25f)
                            outRect.right = DimenUtil.dp2Px(0f)
                        }
                        2 -> {
                            outRect.left = DimenUtil.dp2Px(0f)
                            outRect.right = DimenUtil.dp2Px(25f)
                        }
                    }
                }
            })
        }
    }

    /**
     * Keys for the fragment's argument Bundle; BOOK_LIKE_DATA is not read anywhere in this class.
     */
    companion object {
        @JvmField
        val BOOK_DATA: String = PreferenceNames.decode("")
        @JvmField
        val TAB_POSITION: String = PreferenceNames.decode("")
        @JvmField
        val BOOK_LIKE_DATA: String = PreferenceNames.decode("")
        /**
         * Puts the list and tab position into a Bundle, which initData reads back as the
         * fragment's arguments.
         */
        fun newInstance(books: ArrayList<Book>, position: Int = 0): YoungShelfListFragment {
            val fragment = YoungShelfListFragment()
            val args = Bundle()
            args.putParcelableArrayList(PreferenceNames.decode(""), books)
            args.putInt(PreferenceNames.decode(""), position)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mVisible = false
    }

    override fun onResume() {
        super.onResume()
        mVisible = true
    }

    /**
     * Tells BaseMvpFragment which presenter class to use with this view.
     */
    override fun registerPresenter(): Class<out UniversalContract.IPresenter> {
        return UniversalPresenter::class.java
    }

    fun setCurrent(isCurrent: Boolean) {
        mIsCurrentPage = isCurrent
    }

}

/*
 * Shows a book's chapter catalog as a bottom dialog. newInstance stores the Book, and onCreateView
 * inflates the layout and wires the adapter and click listeners. onActivityCreated then sizes the
 * window and calls bind to fill in the chapter count and the list. The order button reverses the
 * adapter's list, while the close button or a chapter click dismisses the dialog.
 */
package com.daltedex.literaturemodule.book.detail

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.daltedex.library.utils.ScreenUtil
import com.daltedex.literaturemodule.R
import com.daltedex.literaturemodule.book.detail.adapter.DetailCatalogListAdapter
import com.daltedex.literaturemodule.data.db.entity.Book
import com.tool.matrix_magicring.PreferenceNames

class BookDetailCatalogFragment : DialogFragment(), View.OnClickListener, ICatalogCallback {
    private var mChapterCount: TextView? = null
    private var mOrder: ImageView? = null
    private var recycler: ListView? = null
    private var mBook: Book? = null
    private var mAdapter: DetailCatalogListAdapter? = null
    /**
     * True while the list is in its original order and the order arrow is unrotated.
     */
    private var mOrderIsPositive = true

    companion object {

        /**
         * The Book is kept in a plain field, not in the fragment arguments, so a fragment that the
         * system recreates has a null mBook and bind returns without filling the views.
         */
        fun newInstance(bean: Book): BookDetailCatalogFragment {
            val fragment = BookDetailCatalogFragment()
            fragment.mBook = bean
            return fragment
        }
    }

    /**
     * Must run after onCreateView, because it dereferences mChapterCount and mAdapter with !!. A
     * null book is ignored, and a null chapter list leaves the adapter untouched.
     */
    fun bind(bean: Book?) {
        if (bean == null) return
        mChapterCount!!.text = java.lang.String.format(PreferenceNames.decode(""), bean.bookChapterNumber)
        bean.chapters?.let {
            mAdapter!!.updateData(it)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val window = dialog?.window
        // The window is adjusted only when the dialog has one: no padding, transparent background,
        // light dim, full width, pinned to the bottom and 70% of the screen height, so a 1920 px
        // screen gives 7 * 1920 / 10 = 1344 px.
        if (window != null) {
            window.decorView.setPadding(0, 0, 0, 0)
            window.setBackgroundDrawable(ColorDrawable(0))
            val layoutParams = window.attributes
            layoutParams.dimAmount = 0.2f
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.height = 7 * ScreenUtil.getScreenHeight() / 10
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.windowAnimations = R.style.BottomDialogAnimation
            window.attributes = layoutParams
        }
        // Binding happens here, after the views from onCreateView exist.
        bind(mBook)

        // Show the shadow only while the list is scrolling
        requireView().findViewById<ListView>(R.id.frag_book_catalog_recycler).setOnScrollListener(object :
            AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
                // 0 is AbsListView.SCROLL_STATE_IDLE, so the shadow hides when scrolling stops and
                // shows for touch or fling scrolling.
                if (scrollState == 0) {
                    requireView().findViewById<View>(R.id.view_shadow).visibility = View.GONE
                } else {
                    requireView().findViewById<View>(R.id.view_shadow).visibility = View.VISIBLE
                }
            }

            override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {

            }

        })
    }

    /**
     * Dismisses without checking the book, unlike the adapter callback set in onCreateView.
     */
    override fun onCLickChapter(view: View) {
        dismissAllowingStateLoss()
    }

    override fun onClick(v: View) {
        // Only the order button toggles the order; the other view registered with this listener,
        // the close button, dismisses the dialog.
        if (v.id == R.id.frag_book_catalog_order) {
            mOrderIsPositive = !mOrderIsPositive
            if (mOrderIsPositive) {
                v.rotation = 0f
            } else {
                v.rotation = 180f

            }
            // After the list is reversed, it jumps back to the top so the first entry of the new
            // order is visible.
            mAdapter!!.reverse()
            recycler?.setSelection(0)
        } else {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.frag_book_catalog, container, false)
        mOrder = v.findViewById(R.id.frag_book_catalog_order)
        mChapterCount = v.findViewById(R.id.frag_book_catalog_chapter_count)
        v.findViewById<View>(R.id.frag_book_catalog_close).setOnClickListener(this)
        mOrder!!.setOnClickListener(this)
        recycler = v.findViewById(R.id.frag_book_catalog_recycler)
        mAdapter = DetailCatalogListAdapter()
        // The adapter gets the same Book reference before any chapter data is bound.
        mAdapter?.mBook = mBook
        mAdapter?.setItemClick(object : ICatalogCallback {
            override fun onCLickChapter(view: View) {
                // A chapter click dismisses only when a book with a chapter list is present;
                // otherwise the dialog stays open.
                if (mBook != null && mBook!!.chapters != null) {
                    dismissAllowingStateLoss()
                }
            }
        })
        recycler?.setAdapter(mAdapter)
        // Asks for a dialog window without a title bar, but only if the dialog and its window
        // already exist.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return v
    }
}

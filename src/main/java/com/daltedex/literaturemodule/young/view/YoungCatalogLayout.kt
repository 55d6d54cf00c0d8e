/*
 * Shows a book's header (cover, title, author, chapter count) above its chapter list, and keeps
 * that list scrolled to the chapter being read. bind fills the header, hands the chapters to
 * CatalogListAdapter and records the chapter count and the addicted chapter. onChapterChange finds
 * the current chapter's row and scrolls toward it. The order icon flips the adapter's list and the
 * isReversed flag together, and the scroll maths and the stored position both rely on that flag
 * matching the adapter. Colours come either from night mode or from the default page style, and
 * bind applies them again each time.
 */
package com.daltedex.literaturemodule.young.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.daltedex.library.utils.DimenUtil
import com.daltedex.library.utils.ResUtil
import com.daltedex.literaturemodule.R
import com.daltedex.literaturemodule.book.read.catalog.CatalogListAdapter
import com.daltedex.literaturemodule.book.read.catalog.OnClickCatalogListener
import com.daltedex.literaturemodule.book.read.readerpage.local.PageStyle
import com.daltedex.literaturemodule.data.db.entity.Book
import com.daltedex.literaturemodule.data.db.entity.Chapter
import com.daltedex.literaturemodule.global.log.Log
import com.daltedex.literaturemodule.utils.ClickUtil
import com.daltedex.literaturemodule.utils.UIUtils
import com.daltedex.literaturemodule.young.ui.bookdetail.YongBookDetailEntrance
import com.daltedex.literaturemodule.young.util.YongIntentHelper
import com.daltedex.literaturemodule.young.util.YoungUtils

/**
 * Clicks on the header views and on the order icon all come to this view's onClick, and the view
 * id decides the action.
 */
class YoungCatalogLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private val TAG = YoungCatalogLayout::class.java.simpleName

    private val ATTRS = intArrayOf(android.R.attr.fastScrollThumbDrawable)

    private var mBook: Book? = null
    private val recycler : ListView
    private val mImage: ImageView
    private val mName: TextView
    private val mAuthor: TextView
    private val mChapterCount: TextView
    private val mOrderIc: ImageView
    private val mAdapter: CatalogListAdapter

    /**
     * Chooses the order icon, both in changeTheme and in the order toggle; it flips together with
     * isReversed.
     */
    private var mOrderIsPositive = true
    var isReversed : Boolean = false
    /**
     * Stored by onChapterChange so that the order toggle can find the same chapter again in the
     * reversed list.
     */
    var mChapterId : Long = 1
    var addictedPosition : Int = 0
    var bookChapterNumber : Int = 0
    /**
     * Row index of the current chapter in the adapter's present order; it becomes the list size
     * when no chapter matches.
     */
    private var position : Int = 0

    init {
        View.inflate(context, R.layout.young_frag_catalogue, this)
        recycler = findViewById(R.id.frag_catalogue_recycler)
        mImage = findViewById(R.id.frag_catalogue_image)
        mName = findViewById(R.id.frag_catalogue_book_name)
        mAuthor = findViewById(R.id.frag_catalogue_book_author)
        mChapterCount = findViewById(R.id.frag_catalogue_chapter_count)
        mOrderIc = findViewById(R.id.frag_catalogue_order_ic)
        mOrderIc.setOnClickListener(this)
        findViewById<View>(R.id.frag_catalogue_card).setOnClickListener(this)
        findViewById<View>(R.id.frag_catalog_desc).setOnClickListener(this)
        findViewById<View>(R.id.root_view).setOnClickListener(this)
        mName.setOnClickListener(this)
        mAuthor.setOnClickListener(this)
        mAdapter = CatalogListAdapter()

        recycler.adapter = mAdapter
    }

    private fun binTheme() {
        changeTheme()
    }

    /**
     * When isSmooth is set, it picks a target half a screen before or after the row, depending on
     * whether the row lies above or below the middle of the visible range. For example, position
     * 100 with rows 0 to 20 visible gives a midpoint of 10 and a half-screen of 10, so the target
     * is 110. In a reversed list the row used is bookChapterNumber minus position. When isSmooth
     * is not set, the parameter is ignored and the list jumps to the stored position field.
     */
    private fun changeTextLocation(position : Int, isSmooth: Boolean) {
        if (isSmooth) {
            Log.d(TAG, com.tool.matrix_magicring.PreferenceNames.a("") + position + com.tool.matrix_magicring.PreferenceNames.a("") + bookChapterNumber)
            Log.d(TAG, com.tool.matrix_magicring.PreferenceNames.a("") + recycler.lastVisiblePosition + com.tool.matrix_magicring.PreferenceNames.a("") + recycler.firstVisiblePosition)
            // Scroll past the target by half a screen so it ends up near the middle
            val targetPosition: Int = if (isReversed) {
                if ((bookChapterNumber - position) <= (recycler.lastVisiblePosition + recycler.firstVisiblePosition) / 2)
                    bookChapterNumber - position - scrollViewMiddle
                else
                    bookChapterNumber - position + scrollViewMiddle
            } else {
                if (position <= (recycler.lastVisiblePosition + recycler.firstVisiblePosition) / 2)
                    position - scrollViewMiddle
                else
                    position + scrollViewMiddle
            }
            Log.d(TAG, com.tool.matrix_magicring.PreferenceNames.a("") + targetPosition)
            recycler.smoothScrollToPosition(targetPosition)
        } else {
            recycler.setSelection(this.position)
        }
    }

    /**
     * Visible row count minus one; with rows 30 to 50 on screen this is 20, so scrollViewMiddle is
     * 10.
     */
    private val scrollViewHeight get() = recycler.lastVisiblePosition - recycler.firstVisiblePosition
    private val scrollViewMiddle get() = scrollViewHeight / 2

    /**
     * Sets mBook before anything else, so that header clicks made after binding can open the
     * detail page.
     */
    fun bind(book: Book, listener: OnClickCatalogListener) {
        mBook = book
        binTheme()
        Glide.with(context).load(book.bookCoverImage).into(mImage)
        mName.text = book.bookTitle
        mAuthor.text = book.bookAuthor
        mChapterCount.text = String.format(com.tool.matrix_magicring.PreferenceNames.a(""), book.bookChapterNumber)


        // A null chapter list becomes an empty one, so the adapter still gets updated and the loop
        // below does nothing.
        val chapters = book.chapters ?: emptyList()
        val size = chapters.size
        // 目录高亮
        for (i in 0 until size) {
            val chapter = chapters[i]
            // Every chapter's flag is rewritten, so only chapters whose id equals readChapterId
            // stay marked, and a mark left by an earlier bind is cleared.
            chapters[i].mIsCurRead = chapter.chapterId == book.readChapterId
        }
        mAdapter.updateData(chapters, listener, book.addictedChapterId)
        // The addicted chapter id is kept as a list position, which changePosToAddicted passes to
        // the smooth scroll unchanged.
        addictedPosition = book.addictedChapterId
        bookChapterNumber = book.bookChapterNumber
    }

    fun changePos() {
        changeTextLocation(position, false)
    }

    /**
     * The smooth branch is used, so this target is mirrored when isReversed is set.
     */
    fun changePosToAddicted() {
        changeTextLocation(addictedPosition, true)
    }

    /**
     * Uses the night palette or PageStyle.DEFAULT; the order icon follows mOrderIsPositive, so a
     * reversed list keeps its icon after a theme change.
     */
    fun changeTheme() {
        if (YoungUtils.isNightMode()) {
            findViewById<RelativeLayout>(R.id.root_view).setBackgroundColor(ResUtil.getColor(R.color.read_black_16))
            findViewById<RelativeLayout>(R.id.frag_catalog_desc).background = UIUtils.createCatalogLayerList(ResUtil.getColor(R.color.read_black_18))
            findViewById<TextView>(R.id.frag_catalogue_book_name).setTextColor(ResUtil.getColor(R.color.read_black_08))
            findViewById<TextView>(R.id.frag_catalogue_book_author).setTextColor(ResUtil.getColor(R.color.read_black_08))
            findViewById<TextView>(R.id.frag_catalogue_chapter_count).setTextColor(ResUtil.getColor(R.color.read_black_08))
            if (mOrderIsPositive) {
                mOrderIc.setImageResource(R.drawable.read_black_drawable_01)
            } else {
                mOrderIc.setImageResource(R.drawable.read_black_drawable_02)
            }
        } else {
            findViewById<RelativeLayout>(R.id.root_view).setBackgroundColor(ResUtil.getColor(PageStyle.DEFAULT.pageColor.color2))
            findViewById<RelativeLayout>(R.id.frag_catalog_desc).background = UIUtils.createCatalogLayerList(ResUtil.getColor(PageStyle.DEFAULT.pageColor.color4))
            findViewById<TextView>(R.id.frag_catalogue_book_name).setTextColor(ResUtil.getColor(PageStyle.DEFAULT.pageColor.color12))
            findViewById<TextView>(R.id.frag_catalogue_book_author).setTextColor(ResUtil.getColor(PageStyle.DEFAULT.pageColor.color12))
            findViewById<TextView>(R.id.frag_catalogue_chapter_count).setTextColor(ResUtil.getColor(PageStyle.DEFAULT.pageColor.color5))
            if (mOrderIsPositive) {
                mOrderIc.setImageResource(PageStyle.DEFAULT.pageColor.drawable1)
            } else {
                mOrderIc.setImageResource(PageStyle.DEFAULT.pageColor.drawable2)
            }
        }
        // Called after the header colours so that the adapter's rows pick up the same theme.
        mAdapter.notifyReadTheme()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    /**
     * Scans the adapter's present order. With ids [5, 7, 9] and chapterId 9, position ends at 2;
     * an id that isn't found leaves it at 3, the list size.
     */
    fun onChapterChange(chapterId: Long) {
        mChapterId = chapterId
        position = 0
        for (i in 0 until mAdapter.getDatas().size) {
            if (mAdapter.getDatas()[i].chapterId == chapterId) {
                break
            }
            position++
        }
        // the position is in the list as shown; a reversed list is mirrored back, as changeTextLocation mirrors it
        changeTextLocation(if (isReversed) bookChapterNumber - position else position, true)
        // The adapter's current-chapter mark is updated after the scroll starts, even when no row
        // matched.
        mAdapter.notifyCurChapter(chapterId)
    }

    override fun onClick(v: View) {
        // A click that comes too soon after the last one, as ClickUtil judges with 600, is dropped
        // for every view.
        if (ClickUtil.isFastClick(600)) {
            return
        }
        when (v.id) {
            R.id.frag_catalogue_card,
            R.id.frag_catalog_desc,
            R.id.frag_catalogue_book_name,
            R.id.frag_catalogue_book_author -> {
                // Before bind, mBook is null and these clicks do nothing; a null title is passed
                // on as an empty string.
                mBook?.let {
                    YongIntentHelper.toDetailBook(
                        v.context,
                        YongBookDetailEntrance(it.bookId, it.bookTitle ?: "", it.ntuModel)
                    )
                }
            }
            // The icon is chosen from the new flag value, just as in changeTheme, so the two
            // agree.
            R.id.frag_catalogue_order_ic -> {
                mOrderIsPositive = !mOrderIsPositive
                if (YoungUtils.isNightMode()) {
                    if (mOrderIsPositive) {
                        mOrderIc.setImageResource(R.drawable.read_black_drawable_01)
                    } else {
                        mOrderIc.setImageResource(R.drawable.read_black_drawable_02)
                    }
                } else {
                    if (mOrderIsPositive) {
                        mOrderIc.setImageResource(PageStyle.DEFAULT.pageColor.drawable1)
                    } else {
                        mOrderIc.setImageResource(PageStyle.DEFAULT.pageColor.drawable2)
                    }
                }
                // The adapter's order and isReversed have to flip together, because
                // changeTextLocation mirrors rows by isReversed.
                mAdapter.reverse()
                isReversed = !isReversed
                // Finds mChapterId again in the new order, so that a later changePos jumps to the
                // right row.
                position = 0
                for (i in 0 until mAdapter.getDatas().size) {
                    if (mAdapter.getDatas()[i].chapterId == mChapterId) {
                        break
                    }
                    position++
                }
                // The list goes to its top after a toggle, not to the current chapter.
                recycler.setSelection(0)
            }
        }
    }

    /**
     * Top padding is the given height plus 30dp, left is 20dp, bottom is 25dp and right is 0.
     */
    fun setViewTopPadding(height: Int) {
        findViewById<RelativeLayout>(R.id.frag_catalog_desc).setPadding(
                DimenUtil.dp2Px(20F),
                height + DimenUtil.dp2Px(30F),
                0,
                DimenUtil.dp2Px(25F)
        )
    }
}

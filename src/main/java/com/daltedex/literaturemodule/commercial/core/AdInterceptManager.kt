/*
 * Builds placeholder page entries that reserve room for ad views inside the reader's laid-out
 * pages. Each take* method looks up the ad contract for a tag through AdContractManager. It
 * computes a top coordinate from page height, bottom padding and the caller's offset, then appends
 * a BitmapPage or CoverPage carrying the tag to the caller's list. It also stores that top in the
 * activity's top field and returns the vertical space the caller should consume. lineIntercept
 * decides, at a chapter's first line, whether an unlock placeholder goes in and toggles the reader
 * view's locked state.
 */
package com.daltedex.literaturemodule.commercial.core

import android.text.TextUtils
import android.widget.FrameLayout
import com.daltedex.literaturemodule.R
import com.daltedex.literaturemodule.book.read.readerpage.NetPageFactoty
import com.daltedex.literaturemodule.commercial.strategy.AdNeedInsertControl
import com.daltedex.literaturemodule.commercial.util.UnLockChapterManager
import com.daltedex.literaturemodule.utils.DimentionUtil
import com.daltedex.readerad.constant.ViewTag
import com.dalmeria.readerlib.ReaderView
import com.dalmeria.readerlib.page.BitmapPage
import com.dalmeria.readerlib.model.ChapterInfo
import com.dalmeria.readerlib.page.CoverPage
import com.dalmeria.readerlib.page.PageBase
import com.dalmeria.readerlib.page.PageLoader
import com.dalmeria.readerlib.page.ReaderState

object AdInterceptManager {

    /**
     * Returns a state marked dirty whose only page is a CoverPage at the origin, sized to the
     * whole page and labelled FULL; currentIndex holds netPage and selectedIndex holds the chapter
     * id.
     */
    fun createMiddlePageData(
        activity: BaseADReaderActivity,
        netPage: Int,
        chapter: ChapterInfo
    ): ReaderState {
        val factory: NetPageFactoty = activity.readFactory
        val middlePageData = ReaderState()
        middlePageData.currentIndex = netPage
        middlePageData.selectedIndex = chapter.chapterId
        middlePageData.dirty = true
        val coverPage = CoverPage(
            PageLoader(0f, 0f),
            factory.pageProperty.pageWidth,
            factory.pageProperty.pageHeight
        )
        coverPage.label = ViewTag.FULL
        middlePageData.pages = mutableListOf(coverPage)
        return middlePageData
    }

    /**
     * Acts only when line is 0 and lines holds exactly one entry; otherwise it returns 0 and
     * leaves lines and the lock state untouched. The branches differ in where the book comes from:
     * when the unlock-page check passes it uses AdNeedInsertControl.book and does nothing if that
     * is null, otherwise it uses the activity's book. takeStubPosition returns 0 for the UNLOCK
     * tag, so every path here returns 0.
     */
    fun lineIntercept(
        readerActivity: BaseADReaderActivity,
        chapter: ChapterInfo,
        line: Int,
        lines: MutableList<PageBase>,
        offset: Int,
        next: Boolean,
        height: Int
    ): Int {
        if (UnLockChapterManager.getInstance().checkUnlockPageShow(AdNeedInsertControl.book, chapter.chapterId)) {
            if (line == 0 && lines.size == 1) {
                val book = AdNeedInsertControl.book
                if (book != null) {
                    readerActivity.mUnLockAdContract.setBookId(book.bookId.toInt())
                    if (AdNeedInsertControl.needInsertLockAD(AdNeedInsertControl.book!!, chapter.chapterId)) {
                        val presenter = readerActivity.presenter
                        // Locks the reader view only when this chapter's position equals the
                        // factory's current chapterPos, so building pages for any other chapter
                        // leaves the lock alone.
                        if (presenter != null && presenter.getChapterPos(chapter.chapterId.toLong()) == readerActivity.readFactory.chapterPos) {
                            readerActivity.findViewById<ReaderView>(R.id.view_reader).setLocked(true)
                        }
                        return takeStubPosition(readerActivity, lines, readerActivity.readFactory, ViewTag.UNLOCK, offset)
                    }
                }
            }
        } else if (line == 0 && lines.size == 1) {
            readerActivity.mUnLockAdContract.setBookId(readerActivity.getBookID().toInt())
            if (AdNeedInsertControl.needInsertLockAD(readerActivity.getBook()!!, chapter.chapterId)) {
                val presenter = readerActivity.presenter
                if (presenter != null && presenter.getChapterPos(chapter.chapterId.toLong()) == readerActivity.readFactory.chapterPos) {
                    readerActivity.findViewById<ReaderView>(R.id.view_reader).setLocked(true)
                }
                return takeStubPosition(readerActivity, lines, readerActivity.readFactory, ViewTag.UNLOCK, offset)
            }
            // A chapter needing no lock ad unlocks the view here; the other branch never calls
            // setLocked(false).
            readerActivity.findViewById<ReaderView>(R.id.view_reader).setLocked(false)
        }
        return 0
    }

    /**
     * By default iTop is measured up from the reader view's measured height. Example: measured
     * height 1800, offset 300, bottom padding 40 gives iTop 1460; with ad height 200 and line
     * spacing 20, the returned interval is 220.
     */
    fun takeStubPosition(
        readerActivity: BaseADReaderActivity,
        lines: MutableList<PageBase>,
        readFactory: NetPageFactoty,
        tag: String,
        offset: Int
    ): Int {
        val adContract = AdContractManager.getAdContract(readerActivity, tag)
        var interval = adContract.getHeight() + readFactory.readConfig.mLineInterval
        val readerView: FrameLayout = readerActivity.findViewById(R.id.view_reader)
        var iTop = readerView.measuredHeight - offset - readFactory.readProperty.paddingBottom

        // 首屏或解锁广告：按页面高度定位，不计入行间距
        if (TextUtils.equals(tag, ViewTag.FIRST) || TextUtils.equals(tag, ViewTag.UNLOCK)) {
            // FIRST and UNLOCK sit on the page's bottom padding instead: page height 1800, padding
            // 40, ad height 200 gives 1800-40-200+10 = 1570, and interval 0 tells the caller not
            // to advance.
            iTop = readerActivity.readFactory.pageProperty.pageHeight - readFactory.readProperty.paddingBottom - adContract.getHeight() + 10
            interval = 0
        }

        var left = readFactory.readProperty.contentLeft
        var width = readFactory.readProperty.contentWidth
        // The unlock placeholder spans the full width from x 0 instead of the content column.
        if (TextUtils.equals(tag, ViewTag.UNLOCK)) {
            left = 0f
            width = DimentionUtil.getFullWidth()
        }

        val bitmapPage = BitmapPage(
            PageLoader(left.toFloat(), iTop.toFloat()),
            width,
            adContract.getHeight()
        )
        lines.add(bitmapPage)
        bitmapPage.tag = tag
        // The unlock placeholder is added hidden, but its top is still recorded below.
        if (TextUtils.equals(tag, ViewTag.UNLOCK)) {
            bitmapPage.visible = false
        }
        // top holds the y of the most recently placed placeholder and is overwritten by every
        // take* call.
        readerActivity.top = bitmapPage.loader.y.toInt()
        return interval
    }

    /**
     * The caller supplies iTop directly, so no padding or offset arithmetic applies. renderType 0
     * gives a labelled CoverPage and any other value a tagged BitmapPage. The interval is always
     * ad height plus line spacing.
     */
    fun takeTailStubFreeAdPosition(
        readerActivity: BaseADReaderActivity,
        lines: MutableList<PageBase>,
        readFactory: NetPageFactoty,
        tag: String,
        iTop: Int,
        renderType: Int = 1
    ): Int {
        val adContract = AdContractManager.getAdContract(readerActivity, tag)
        val interval = adContract.getHeight() + readFactory.readConfig.mLineInterval
        val pageBase: PageBase
        val iLeft: Float = readFactory.readProperty.contentLeft
        val iWidth: Int = readFactory.readProperty.contentWidth
        // 0 为 View 渲染，其它为位图渲染
        if (renderType == 0) {
            pageBase = CoverPage(PageLoader(iLeft.toFloat(), iTop.toFloat()), iWidth, adContract.getHeight())
            pageBase.label = tag
        } else {
            pageBase = BitmapPage(PageLoader(iLeft.toFloat(), iTop.toFloat()), iWidth, adContract.getHeight())
            pageBase.tag = tag
        }
        lines.add(pageBase)
        readerActivity.top = pageBase.loader.y.toInt()
        return interval
    }

    fun takeTailStubPosition(
        readerActivity: BaseADReaderActivity,
        lines: MutableList<PageBase>,
        readFactory: NetPageFactoty,
        tag: String,
        offset: Int,
        renderType: Int = 1
    ): Int {
        val space = DimentionUtil.dp2px(10f)
        val cacheReduceZone = space
        val adContract = AdContractManager.getAdContract(readerActivity, tag)
        val interval = adContract.getHeight() + readFactory.readConfig.mLineInterval
        // Example: pageHeight 1800, paddingBottom 40, offset 300, spacing 20 and 10 dp at 30 px
        // give 1470; a tailMargin of 50 then brings it to 1420.
        var iTop = readFactory.readProperty.pageHeight - readFactory.readProperty.paddingBottom - offset - readFactory.readConfig.mLineInterval + cacheReduceZone
        iTop -= readFactory.readProperty.tailMargin
        val iLeft = readFactory.readProperty.contentLeft
        val iWidth = readFactory.readProperty.contentWidth
        // 1 为位图渲染，其它为 View 渲染
        val pageBase: PageBase =
            if (renderType == 1) {
                BitmapPage(
                    PageLoader(
                        iLeft.toFloat(),
                        iTop.toFloat()
                    ), iWidth, adContract.getHeight()
                ).apply { this.tag = tag }
            } else {
                CoverPage(
                    PageLoader(
                        iLeft.toFloat(),
                        iTop.toFloat()
                    ), iWidth, adContract.getHeight()
                ).apply { this.label = tag }
            }
        lines.add(pageBase)
        readerActivity.top = pageBase.loader.y.toInt()
        return interval
    }


    /**
     * Positions like takeStubPosition but always appends a CoverPage across the content column. It
     * bases iTop on readProperty.pageHeight instead of the view's measured height, and adds no +10
     * for FIRST or UNLOCK.
     */
    fun takeViewStubPosition(
        readerActivity: BaseADReaderActivity,
        lines: MutableList<PageBase>,
        readFactory: NetPageFactoty,
        tag: String,
        offset: Int
    ) : Int {
        val adContract = AdContractManager.getAdContract(readerActivity, tag)
        var interval = adContract.getHeight() + readFactory.readConfig.mLineInterval
        var iTop = readFactory.readProperty.pageHeight - readFactory.readProperty.paddingBottom - offset

        if(TextUtils.equals(tag, ViewTag.FIRST) || TextUtils.equals(tag, ViewTag.UNLOCK)) {
            iTop = readFactory.readProperty.pageHeight - readFactory.readProperty.paddingBottom - adContract.getHeight()
            interval = 0
        }
        val coverPage: CoverPage =
            CoverPage(
                PageLoader(
                    readFactory.readProperty.contentLeft
                        .toFloat(), iTop.toFloat()
                ), readFactory.readProperty.contentWidth
                , adContract.getHeight()
            )
        lines.add(coverPage)
        coverPage.label = tag
        readerActivity.top = coverPage.loader.y.toInt()
        return interval
    }

}

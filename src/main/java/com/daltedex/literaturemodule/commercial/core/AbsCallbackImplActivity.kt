/*
 * Adapts this reading activity to the ad SDK's IReaderCall callbacks. It exposes the ad
 * presenters, the current chapter and the book id from state inherited from BaseFunCommercialAct,
 * and maps the page style to a numeric theme id. Page-turn and gesture requests from the ad side
 * are forwarded to readFactory and to the reader views found by id. Several queries return fixed
 * defaults, and the free-ad show and click callbacks only record stat events.
 */
package com.daltedex.literaturemodule.commercial.core

import com.daltedex.library.stat.Stat
import com.daltedex.literaturemodule.R
import com.daltedex.literaturemodule.book.read.readerpage.local.PageStyle
import com.daltedex.literaturemodule.book.read.readerpage.local.ReadSettingManager
import com.daltedex.literaturemodule.commercial.view.ReadViewLayout
import com.daltedex.literaturemodule.commercialreader.BaseFunCommercialAct
import com.daltedex.readerad.ads.presenter.PopupAdPresenter
import com.daltedex.readerad.ads.presenter.RewardAdPresenter
import com.daltedex.readerad.interfaces.IReaderCall
import com.daltedex.readerad.widget.HTRelativeView
import com.dalmeria.readerlib.ReaderView
import com.tool.matrix_magicring.PreferenceNames
import common.reader.page.PagePositionStore

abstract class AbsCallbackImplActivity : BaseFunCommercialAct(), IReaderCall {

    override fun getCommercialRewardHelper(): RewardAdPresenter {
        return mCommercialRewardHelper
    }

    override fun getPopRewardHelper(): PopupAdPresenter {
        return mCommercialPopHelper
    }

    override fun getChapterId(): Int {
        return mCurrentChapterId
    }

    override fun getChapterPos(): Int {
        return mCurrentChapterPos
    }

    override fun getCurrentPagePose(): Int {
        // Returns the same chapter position as getChapterPos, not a separate page index.
        return mCurrentChapterPos
    }

    override fun getThemeID(): Int {
        // Maps the style to theme ids: NIGHT is 0, DEFAULT and CREAM_YELLOW share 1, BLUE is 2,
        // PINK is 3 and GREEN is 4.
        when (ReadSettingManager.get().getPageStyle()) {
            PageStyle.NIGHT -> {
                return 0
            }
            PageStyle.DEFAULT, PageStyle.CREAM_YELLOW -> return 1
            PageStyle.BLUE -> return 2
            PageStyle.PINK -> return 3
            PageStyle.GREEN -> return 4
        }
    }

    override fun getRedPacketPieceCount(): Int {
        // This getter and the ones below for H5 views, fragment status, lucky pieces, bottom view
        // and colors return fixed defaults of 0, null or false.
        return 0
    }

    override fun getH5View(): HTRelativeView? {
        return null
    }

    override fun getRawH5View(): HTRelativeView? {
        return null
    }

    override fun getFragmentStatus(): Int {
        return 0
    }

    override fun getLuckyPieceCount(): Int {
        return 0
    }

    override fun onTextChianClick() {
    }

    override fun isHaveBottomView(): Boolean {
        return false
    }

    override fun getBookId(): Long {
        // Falls back to 0 when no book entrance is set.
        return mBookEntrance?.bookId ?: 0
    }

    override fun setAllowRefreshAD(allow: Boolean) {
        // The flag is stored and the factory gets its inverse, so setAllowRefreshAD(true) calls
        // setFullNoRefresh(false).
        this.mIsRefreshAD = allow
        readFactory.setFullNoRefresh(!allow)
    }

    override fun getReaderTextColor(): Int {
        return 0
    }

    override fun setAllowReaderMove(allow: Boolean) {
        // The view is looked up on every call, so this works only after the layout containing
        // readAdConstraint is set.
        findViewById<ReadViewLayout>(R.id.readAdConstraint).setIsMoveByReaderView(allow)
    }

    override fun setAllowSlideClick(allow: Boolean) {
        findViewById<ReaderView>(R.id.view_reader).setIsSlideClick(allow)
    }

    override fun setChapterEndIsAllowSlide(isAllowSlide: Boolean) {
        // The value is inverted: allowing a slide at the chapter end passes setTurn(false) to the
        // reader view.
        findViewById<ReaderView>(R.id.view_reader).setTurn(!isAllowSlide)
    }

    override fun getReaderBackgroundColor(): Int {
        return 0
    }

    /**
     * 阅读器 操作
     */
    override fun skipNextPage() {
        readFactory.skipToNextPage()
    }

    override fun refreshCurrentView() {
        // Reads the stored page position and writes it back unchanged in either branch.
        var pos = PagePositionStore.getPosition()
        if (pos == 0) {
            pos = 0
        } else {
            pos = PagePositionStore.getPosition()
        }
        PagePositionStore.setPosition(pos)
        val mReadConfig = readFactory.readConfig
        // Passes the factory's own current config back into setReadConfig, then clears the ad
        // views.
        readFactory.setReadConfig(mReadConfig)

        clearAdView()
    }

    override fun skipLastPage() {
        readFactory.skipToPrePage()
    }

    override fun skipNextChapter() {
        readFactory.skipNextChapter()
    }

    /**
     * 阅读时sdk 行为监听
     */
    override fun onFreeAdShow() {

        // Records a stat event when the free-ad offer is shown; onFreeAdClick records one on
        // click.
        Stat.record(PreferenceNames.a(""), PreferenceNames.a(""), PreferenceNames.a(""))

    }

    override fun onFreeAdClick() {
        Stat.record(PreferenceNames.a(""), PreferenceNames.a(""), PreferenceNames.a(""))
    }

    override fun getBaiduParams(): Map<String, Any>? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}

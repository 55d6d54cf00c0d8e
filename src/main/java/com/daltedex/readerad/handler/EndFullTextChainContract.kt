/*
 * Runs a full-height chapter-end text-chain ad view on top of BaseAdContract, using an
 * EmbededAdPresenter. Each showAD call reapplies the held theme and turns slide-click on the
 * reader call on or off from a stored clicked flag. It then enables ad refresh, records a stat and
 * raises a stored impression count. FullTheme events arrive through the bus subscription.
 */
package com.daltedex.readerad.handler

import android.content.Context
import android.util.Log
import android.view.View
import com.daltedex.dialer.base.pref.PrefUtil
import com.daltedex.readerad.ads.presenter.EmbededAdPresenter
import com.daltedex.readerad.constant.ViewHeight
import com.daltedex.readerad.constant.ViewTag
import com.daltedex.readerad.constant.ViewType
import com.daltedex.readerad.eventbut.FullTheme
import com.daltedex.readerad.eventbut.event.EventCallBack
import com.daltedex.readerad.interfaces.IReDrawView
import com.daltedex.readerad.model.StateBean
import com.daltedex.readerad.ui.ChapterEndTextChainView
import com.daltedex.readerad.util.HandleBusUtil
import com.daltedex.readerad.util.StatUtils
import com.tool.matrix_magicring.PreferenceNames
import rx.Subscription

class EndFullTextChainContract(context: Context, width: Int, theme: FullTheme?) : BaseAdContract<ChapterEndTextChainView, FullTheme?>(ViewTag.END_TEXT_CHAIN, ViewType.END_TEXT_CHAIN, context, width, ViewHeight.FULL, 0, theme) {
    companion object {
        /**
         * Preference key for the impression count that showAD reads and increments.
         */
        @JvmField
        val CHAPTER_END_TEXT_CHAIN = PreferenceNames.decode("")
        /**
         * Preference key for the clicked flag; this class only reads it, with false when the key
         * is absent.
         */
        @JvmField
        val CHAPTER_END_TEXT_CHAIN_CLICKED = PreferenceNames.decode("")
    }

    /**
     * Pushes the held mTheme to the view and does nothing while mView is null.
     */
    private fun changeTheme() {
        mView?.changeAdTheme(mTheme)
    }

    override fun getSubscription(): Subscription? {
        return HandleBusUtil.toObervable(FullTheme::class.java, object : EventCallBack<FullTheme> {
            override fun onEventCallBack(t: FullTheme) {
                // Calls the one-argument changeTheme overload, not the private no-argument one
                // above.
                changeTheme(t)
            }
        })
    }

    override fun initAdPresenter() {
        mAdPresenter = EmbededAdPresenter()
    }

    override fun showAD(onReDrawView: IReDrawView?): View? {
        super.showAD(onReDrawView)
        changeTheme()
        val readerCall = getReaderCall()
        val isClicked = PrefUtil.getKeyBoolean(CHAPTER_END_TEXT_CHAIN_CLICKED, false)
        // Slide-click stays allowed until the clicked flag is set; a missing flag reads as false,
        // so it is allowed.
        if (isClicked) {
            readerCall?.setAllowSlideClick(false)
        } else {
            readerCall?.setAllowSlideClick(true)
        }
        readerCall?.setAllowRefreshAD(true)
        StatUtils.recordStat(PreferenceNames.decode(""), StateBean(PreferenceNames.decode(""), PreferenceNames.decode("")))
        // count how often this view has been shown
        var impressionNum = PrefUtil.getKeyInt(CHAPTER_END_TEXT_CHAIN, 0)
        // The prefix increment stores and logs the new value, so a stored 4 becomes 5; a missing
        // key starts at 0, so the first showing stores 1.
        PrefUtil.setKey(CHAPTER_END_TEXT_CHAIN, ++impressionNum)
        Log.d(PreferenceNames.decode(""), PreferenceNames.decode("") + impressionNum + PreferenceNames.decode("") + isClicked)
        return mView
    }
}

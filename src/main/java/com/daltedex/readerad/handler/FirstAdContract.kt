/*
 * Drives a chapter-first ad view on top of BaseAdContract, using an EmbededAdPresenter. showAD
 * draws the loaded ad with the held theme, or calls retryFetchAD when no ad is loaded. reShowAD
 * and refreshADView redraw an existing ad and do nothing without one. FirstTheme events arrive
 * through the bus subscription.
 */
package com.daltedex.readerad.handler

import android.content.Context
import android.view.View
import com.daltedex.readerad.ads.presenter.EmbededAdPresenter
import com.daltedex.readerad.constant.ViewHeight
import com.daltedex.readerad.eventbut.FirstTheme
import com.daltedex.readerad.eventbut.event.EventCallBack
import com.daltedex.readerad.interfaces.IReDrawView
import com.daltedex.readerad.ui.ChapterFirstView
import com.daltedex.readerad.util.AdUtil
import com.daltedex.readerad.util.HandleBusUtil
import rx.Subscription

class FirstAdContract(viewType: Int, viewTag: String, context: Context, width: Int, adn: Int, firstTheme: FirstTheme?) :
    BaseAdContract<ChapterFirstView, FirstTheme?>(viewTag, viewType, context, width, ViewHeight.FIRST, adn, firstTheme) {

    override fun getSubscription(): Subscription? {
        return HandleBusUtil.toObervable(FirstTheme::class.java, object : EventCallBack<FirstTheme> {
            override fun onEventCallBack(t: FirstTheme) {
                changeTheme(t)
            }
        })
    }

    override fun initAdPresenter() {
        mAdPresenter = EmbededAdPresenter()
    }

    /**
     * True only when this view type's ad is open and the chapter at chapterInd is not marked
     * ad-free for it.
     */
    fun needInsertAd(chapterInd: Int): Boolean {
        return isAdOpen(mViewType) && !AdUtil.isCurrentChapterNoAd(mViewType, chapterInd)
    }

    /**
     * Reapplies the theme before redrawing, unlike refreshADView.
     */
    override fun reShowAD() {
        if (mAd != null) {
            mView?.changeAdTheme(mTheme)
            mView?.showAD(mAd!!, mAdPresenter as EmbededAdPresenter)
        }
    }

    /**
     * Redraws the loaded ad with whatever theme the view already has.
     */
    override fun refreshADView() {
        if (mAd != null) {
            mView?.showAD(mAd!!, mAdPresenter as EmbededAdPresenter)
        }
    }

    override fun showAD(onReDrawView: IReDrawView?): View? {
        super.showAD(onReDrawView)
        // mView is returned in both branches, including when only a retry was started.
        if (mAd != null) {
            mView?.changeAdTheme(mTheme)
            mView?.showAD(mAd!!, mAdPresenter as EmbededAdPresenter)
        } else {
            retryFetchAD()
        }
        return mView
    }

}

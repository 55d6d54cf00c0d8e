/*
 * Drives the chapter-end ad: decides whether an ad fits, shows the loaded mAd through an
 * EmbededAdPresenter with the current theme or retries the fetch when none is loaded, and
 * re-themes on EndTheme bus events; the viewTag parameter is not forwarded, ViewTag.END is used
 * instead.
 */
package com.daltedex.readerad.handler

import android.content.Context
import android.view.View

import com.daltedex.readerad.ads.presenter.EmbededAdPresenter
import com.daltedex.readerad.constant.ViewHeight
import com.daltedex.readerad.constant.ViewTag
import com.daltedex.readerad.eventbut.EndTheme
import com.daltedex.readerad.eventbut.event.EventCallBack
import com.daltedex.readerad.interfaces.IReDrawView
import com.daltedex.readerad.ui.AdBaseView
import com.daltedex.readerad.util.AdUtil
import com.daltedex.readerad.util.HandleBusUtil

import rx.Subscription

class EndAdContract(viewType: Int,
                        viewTag: String,
                        context: Context,
                        width: Int,
                        adn: Int,
                        endTheme: EndTheme?
) : BaseAdContract<AdBaseView, EndTheme>(ViewTag.END, viewType, context,width,0
, adn, endTheme)  {

    /**
     * The constructor passes height 0, so this override supplies ViewHeight.END_OLD, which
     * needInsertAd compares the free height against.
     */
    override fun getHeight(): Int {
       return ViewHeight.END_OLD
    }

    override fun getSubscription(): Subscription? {

        return HandleBusUtil.toObervable(EndTheme::class.java, object : EventCallBack<EndTheme>{
            override fun onEventCallBack(event: EndTheme) {
               changeTheme(event)
            }
        })
    }
    override fun initAdPresenter() {
        mAdPresenter = EmbededAdPresenter()
    }


        /**
         * All four must hold: ad type open, at chapter end, height at least END_OLD, and the
         * chapter not marked ad-free by AdUtil; a height one below END_OLD rejects even at chapter
         * end.
         */
        fun needInsertAd(chapterInd: Int,
                              isChapterEnd: Boolean, height: Int): Boolean{
            return isAdOpen(mViewType)
                    && isChapterEnd
                    && height >= getHeight()
                    && !AdUtil.isCurrentChapterNoAd(mViewType, chapterInd)

        }



    /**
     * Reapplies the theme, then redraws; the cast needs initAdPresenter to have set an
     * EmbededAdPresenter, or it throws.
     */
    override fun reShowAD() {
        if (mAd != null) {
            mView?.changeAdTheme(mTheme)
            mView?.showAD(mAd!!, mAdPresenter as EmbededAdPresenter)

        }
    }

    /**
     * Redraws the loaded ad without reapplying the theme.
     */
    override fun refreshADView(){
        if (mAd != null) {
            mView?.showAD(mAd!!, mAdPresenter as EmbededAdPresenter)
        }
    }



    /**
     * With no mAd yet, retryFetchAD is called and mView is returned without ad content.
     */
    override fun showAD(onReDrawView: IReDrawView?): View? {
        super.showAD(onReDrawView)
        if (mAd != null) {
            mView?.changeAdTheme(mTheme)
            mView?.showAD(mAd!!, mAdPresenter as EmbededAdPresenter)

        }else{
            retryFetchAD()
        }
        return mView
    }
}

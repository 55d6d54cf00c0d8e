/*
 * Contract for the chapter-end free-ad view: fixes the tag to ViewTag.END_FREE_AD and the height
 * to ViewHeight.END_FREE_AD, takes theme updates from ChapterEndFreeAdTheme bus events, and
 * assigns an EmbededAdPresenter.
 */
package com.daltedex.readerad.handler

import android.content.Context
import android.view.View

import com.daltedex.readerad.ads.presenter.EmbededAdPresenter
import com.daltedex.readerad.constant.ViewHeight
import com.daltedex.readerad.constant.ViewTag
import com.daltedex.readerad.constant.ViewType
import com.daltedex.readerad.eventbut.BaseThemeEvent
import com.daltedex.readerad.eventbut.ChapterEndFreeAdTheme
import com.daltedex.readerad.eventbut.event.EventCallBack
import com.daltedex.readerad.interfaces.IReDrawView
import com.daltedex.readerad.model.ModelFactory
import com.daltedex.readerad.ui.AdBaseView
import com.daltedex.readerad.util.HandleBusUtil

import rx.Subscription

class ChapterEndFreeAdContract(context: Context,
                        viewType: Int,
                        width: Int,
                        baseThemeEvent: BaseThemeEvent?
) : BaseFunContract(context, ViewTag.END_FREE_AD, viewType, width, ViewHeight.END_FREE_AD, baseThemeEvent)  {

    override fun getSubscription(): Subscription? {
        return HandleBusUtil.toObervable(ChapterEndFreeAdTheme::class.java, object : EventCallBack<ChapterEndFreeAdTheme>{
            override fun onEventCallBack(event: ChapterEndFreeAdTheme) {
               changeTheme(event)
            }
        })
    }
    override fun initAdPresenter() {
        mAdPresenter = EmbededAdPresenter()
    }
    /**
     * Unlike BaseFunContract.showAD this skips super.showAD, so it only returns whatever mView
     * already holds and does no display work itself.
     */
    override fun showAD(onReDrawView: IReDrawView?): View? {
        return mView
    }

    /**
     * Ignores both the viewTag argument and the constructor's viewType, always asking ModelFactory
     * for the END_FREE_AD tag and type.
     */
    override fun createView(viewTag: String): AdBaseView? {
        return ModelFactory.createView(ViewTag.END_FREE_AD, ViewType.END_FREE_AD, mContext)
    }

}

/*
 * Contract for the full-height chapter-end fragment view, built with view type -4, ViewHeight.FULL
 * and 0 where EndAdContract passes adn; showAD themes the view and then calls showView, and
 * EndFragmentTheme bus events re-theme it.
 */
package com.daltedex.readerad.handler

import android.content.Context
import android.view.View

import com.daltedex.readerad.ads.presenter.EmbededAdPresenter
import com.daltedex.readerad.constant.ViewHeight
import com.daltedex.readerad.eventbut.EndFragmentTheme
import com.daltedex.readerad.eventbut.event.EventCallBack
import com.daltedex.readerad.interfaces.IReDrawView
import com.daltedex.readerad.ui.ChapterEndFullFragmentView
import com.daltedex.readerad.util.HandleBusUtil

import rx.Subscription

class EndFullFragmentContract(viewTag: String,
                              context: Context,
                              width: Int,
                              theme: EndFragmentTheme?) : BaseAdContract<ChapterEndFullFragmentView, EndFragmentTheme>(viewTag, -4, context, width, ViewHeight.FULL,  0, theme)  {
    /**
     * Only applies mTheme to the view; does nothing when mView is null.
     */
    private fun readerView() {
        mView?.changeAdTheme(mTheme)
    }
    override fun getSubscription(): Subscription? {

        return HandleBusUtil.toObervable(EndFragmentTheme::class.java, object : EventCallBack<EndFragmentTheme>{
            override fun onEventCallBack(event: EndFragmentTheme) {
                changeTheme(event)
            }
        })
    }
    override fun initAdPresenter() {
        mAdPresenter = EmbededAdPresenter()
    }

    /**
     * The theme is applied after the base showAD and before showView, so the view is already
     * themed when it is shown.
     */
    override fun showAD(onReDrawView: IReDrawView?): View? {
        super.showAD(onReDrawView)
        readerView()
        mView?.showView()


        return mView
    }

}

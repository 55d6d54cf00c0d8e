/*
 * Second chapter-end free-ad contract with tag, type and height all fixed by constants and a
 * non-null theme; themes arrive through ChapterEndFreeAdTheme events, and showAD shows and themes
 * the view itself.
 */
package com.daltedex.readerad.handler

import android.content.Context
import android.view.View

import com.daltedex.readerad.constant.ViewHeight
import com.daltedex.readerad.constant.ViewTag
import com.daltedex.readerad.constant.ViewType
import com.daltedex.readerad.eventbut.BaseThemeEvent
import com.daltedex.readerad.eventbut.ChapterEndFreeAdTheme
import com.daltedex.readerad.eventbut.event.EventCallBack
import com.daltedex.readerad.interfaces.IReDrawView
import com.daltedex.readerad.ui.AdBaseView
import com.daltedex.readerad.util.HandleBusUtil

import rx.Subscription

class ChapterEndFreeAdContractV2(context: Context,
                        width: Int,
                        baseThemeEvent: BaseThemeEvent
) : BaseFunContract(context, ViewTag.END_FREE_AD_V2, ViewType.END_FREE_AD_V2, width, ViewHeight.END_FREE_AD_V2, baseThemeEvent)  {


    override fun getSubscription(): Subscription? {
        return HandleBusUtil.toObervable(ChapterEndFreeAdTheme::class.java, object : EventCallBack<ChapterEndFreeAdTheme>{
            override fun onEventCallBack(event: ChapterEndFreeAdTheme) {
                changeTheme(event)
            }
        })
    }


    /**
     * Base showAD runs first, then the view is shown with a null argument, and only after that is
     * mTheme applied; each view call is skipped when mView is null.
     */
    override fun showAD(onReDrawView: IReDrawView?): View? {
        super.showAD(onReDrawView)
        mView?.showAD(null)
        mView?.changeAdTheme(mTheme)
        return mView
    }
    /**
     * Left empty, so no presenter is assigned by this class.
     */
    override fun initAdPresenter() {
    }
}

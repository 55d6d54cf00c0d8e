/*
 * Base for function contracts showing an AdBaseView: passes 0 where EndAdContract passes adn,
 * listens for FirstTheme bus events and feeds them to changeTheme, and returns the base class's
 * mView from showAD.
 */
package com.daltedex.readerad.handler

import android.content.Context
import android.view.View

import com.daltedex.readerad.eventbut.BaseThemeEvent
import com.daltedex.readerad.eventbut.FirstTheme
import com.daltedex.readerad.eventbut.event.EventCallBack
import com.daltedex.readerad.interfaces.IReDrawView
import com.daltedex.readerad.ui.AdBaseView
import com.daltedex.readerad.util.HandleBusUtil

import rx.Subscription

abstract class BaseFunContract(context: Context,
                        viewTag: String,
                        viewType: Int,
                        width: Int,
                        height: Int,
                        baseThemeEvent: BaseThemeEvent?
) : BaseAdContract<AdBaseView, BaseThemeEvent>(viewTag, viewType, context, width, height, 0, baseThemeEvent)  {

    /**
     * Subclasses override this to listen for their own theme class; the callback hands each event
     * to changeTheme.
     */
    override fun getSubscription(): Subscription? {
        return HandleBusUtil.toObervable(FirstTheme::class.java, object : EventCallBack<FirstTheme>{
            override fun onEventCallBack(event: FirstTheme) {
                changeTheme(event)
            }
        })
    }
    /**
     * Runs the base showAD first, then returns mView, which may be null.
     */
    override fun showAD(onReDrawView: IReDrawView?): View? {
        super.showAD(onReDrawView)

        return mView
    }

    /**
     * Only isChapterEnd decides; chapterId is ignored, so every chapter end qualifies.
     */
    fun needInsertAd(chapterId: Int, isChapterEnd: Boolean): Boolean {
        if(!isChapterEnd){
            return false
        }else{
            return true
        }

    }
}

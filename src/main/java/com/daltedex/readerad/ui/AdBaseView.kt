/*
 * Abstract FrameLayout base for views that display one embedded ad. The constructor's view type
 * and tag, plus an ad event listener, a theme and a redraw callback set through setters, are kept
 * in protected fields for subclasses to read. The show, fill, theme and error hooks have empty
 * bodies here, so a subclass must override them to render anything. removeADView detaches the view
 * from whatever parent holds it.
 */
package com.daltedex.readerad.ui

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import com.daltedex.readerad.ads.presenter.EmbededAdPresenter
import com.daltedex.readerad.eventbut.BaseThemeEvent
import com.daltedex.readerad.interfaces.IAdEvent
import com.daltedex.readerad.interfaces.IReDrawView
import com.mobutils.android.mediation.api.ICustomMaterialView
import com.mobutils.android.mediation.api.IEmbeddedMaterial

abstract class AdBaseView (context: Context, viewType: Int, viewTag: String = "") : FrameLayout(context)  {

    protected var mViewType: Int = 0
    protected var mViewTag: String = ""
    protected var mCustomRootView: ICustomMaterialView? = null
    protected var mIAdEvent: IAdEvent? = null
    protected var mTheme: BaseThemeEvent? = null
    protected var mIReDrawView: IReDrawView? = null
    /**
     * Nothing here assigns this, so getViewHeight returns 0 unless a subclass sets it.
     */
    protected var mViewHeight: Int = 0

    /**
     * The constructor arguments are plain parameters, not properties, so they are copied here into
     * fields that subclasses can read; viewTag defaults to an empty tag.
     */
    init {
        mViewType = viewType
        mViewTag = viewTag
    }

    fun getViewHeight(): Int {
        return mViewHeight
    }

    open fun showAD (ad: IEmbeddedMaterial?) {

    }

    fun getViewType(): Int {
        return mViewType
    }

    open fun fillADView(ad: IEmbeddedMaterial, adPresenter: EmbededAdPresenter?, reDrawView: IReDrawView?) {

    }

    fun setAdEvent(iAdEvent: IAdEvent?) {
        mIAdEvent = iAdEvent
    }

    var reDrawView: IReDrawView?
        get() = mIReDrawView
        set(reDrawView) {
            mIReDrawView = reDrawView
        }

    fun removeADView () {
        // With no parent the cast throws; the exception is caught and printed, so calling this on
        // a detached view does nothing else.
        try {
            (parent as ViewGroup).removeView(this)
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun showAD(ad: IEmbeddedMaterial?, adPresenter: EmbededAdPresenter) {

    }

    fun setTheme ( theme: BaseThemeEvent?) {
        mTheme = theme
    }

    open fun changeAdTheme ( theme: BaseThemeEvent? ){

    }

    open fun showError (showVip: Boolean = false) {

    }

}

/*
 * Decides where a mid-chapter ad goes and shows the loaded ad in a ChapterMiddleView, on top of
 * BaseAdContract. needInsertAd picks one random slot per page and tests a candidate position
 * against it. showAD, reShowAD and refreshADView cast mAdPresenter to EmbededAdPresenter, so
 * initAdPresenter must run before them.
 */
package com.daltedex.readerad.handler

import android.content.Context
import android.view.View

import com.daltedex.readerad.ads.presenter.EmbededAdPresenter
import com.daltedex.readerad.constant.ViewHeight
import com.daltedex.readerad.eventbut.MiddleTheme
import com.daltedex.readerad.eventbut.event.EventCallBack
import com.daltedex.readerad.interfaces.IReDrawView
import com.daltedex.readerad.ui.ChapterMiddleView
import com.daltedex.readerad.util.AdUtil
import com.daltedex.readerad.util.HandleBusUtil
import kotlin.random.Random

import rx.Subscription

class MiddleAdContract(viewType: Int, viewTag: String, context: Context, width: Int,
                             adn: Int, middleTheme:
                       MiddleTheme?) : BaseAdContract<ChapterMiddleView, MiddleTheme>
    (viewTag, viewType, context, width, ViewHeight.MIDDLE, adn, middleTheme) {
    // Chapter page index -> randomly chosen ad slot (0..2) within that page
    protected var mPostionMap = HashMap<Int, Int>()
    override fun getSubscription(): Subscription? {
        // Each MiddleTheme posted on the bus is passed to changeTheme.
        return HandleBusUtil.toObervable(MiddleTheme::class.java, object : EventCallBack<MiddleTheme> {
            override fun onEventCallBack(theme: MiddleTheme) {
                changeTheme(theme)
            }
        })
    }

    override fun initAdPresenter() {
        mAdPresenter=EmbededAdPresenter()
    }
    private fun getPosition(index: Int): Int {
        if(mPostionMap.containsKey(index)){
            return mPostionMap[index]!!
        }else {
            // Drawn once per page and cached, so a page that first draws 1 answers 1 on every
            // later call.
            val pos=Random.nextInt(3)
            mPostionMap.put(index,pos)
            return pos
        }
    }
    fun needInsertAd(chapterInd: Int,index:Int,isChapterEnd:Boolean, pos: Int): Boolean {
        val position=getPosition(index)
        // With cached slot 1, only pos 1 can pass, and only if ads are open, the page isn't a
        // chapter end and the chapter isn't marked ad-free.
        return isAdOpen(mViewType) && !isChapterEnd && pos == position&&!AdUtil.isCurrentChapterNoAd(mViewType,chapterInd)
    }

    override fun reShowAD() {
        mAd?.let {
            // Unlike refreshADView, the theme is reapplied before redisplay.
            mView?.changeAdTheme(mTheme)
            mView?.showADView(it, mAdPresenter as EmbededAdPresenter)
        }
    }

    override fun refreshADView() {
        mAd?.let {
            mView?.showADView(it, mAdPresenter as EmbededAdPresenter)
        }
    }

    override fun showAD(onReDrawView: IReDrawView?): View? {
        super.showAD(onReDrawView)
        if (mAd != null) {
            mView?.changeAdTheme(mTheme)
            mView?.showADView(mAd!!, mAdPresenter as EmbededAdPresenter)
        } else {
            // With no ad held, a fetch is retried and the view is still returned.
            retryFetchAD()
        }
        return mView
    }

}

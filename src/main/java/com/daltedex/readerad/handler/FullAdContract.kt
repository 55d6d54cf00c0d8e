/*
 * Supplies full-page reader ads, either as a ChapterFullView filled with embedded ad material from
 * an EmbededAdPresenter, or as the reader's H5 operation page. Each showAD call may advance
 * showAdIndex, which together with OperationShowManager's start chapter and interval decides which
 * of the two pages is returned. If no material is ready, retryFetchAD prefetches again and, after
 * repeated misses, falls back to the ad cached in FullAdCacheManager. For END_FULL tags, readerAd
 * starts a three-second countdown that lays a click-absorbing overlay over the activity until it
 * ends. The context must be an IReaderCall, and an Activity whenever the overlay is used.
 */
package com.daltedex.readerad.handler

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.core.view.ViewCompat

import com.daltedex.dialer.base.baseutil.thread.UiThreadExecutor
import com.daltedex.readerad.R
import com.daltedex.readerad.ads.presenter.EmbededAdPresenter
import com.daltedex.readerad.constant.AdConfConstant
import com.daltedex.readerad.constant.ViewHeight
import com.daltedex.readerad.constant.ViewTag
import com.daltedex.readerad.eventbut.FullTheme
import com.daltedex.readerad.eventbut.event.EventCallBack
import com.daltedex.readerad.interfaces.IReDrawView
import com.daltedex.readerad.interfaces.IReaderCall
import com.daltedex.readerad.model.OperationShowManager
import com.daltedex.readerad.ui.ChapterFullView
import com.daltedex.readerad.util.AdStat
import com.daltedex.readerad.util.AdUtil
import com.daltedex.readerad.util.ChapterFullEndManager
import com.daltedex.readerad.util.FullAdCacheManager
import com.daltedex.readerad.util.HandleBusUtil
import com.daltedex.readerad.util.MiddleFullManager
import com.mobutils.android.mediation.api.IEmbeddedMaterial
import com.tool.matrix_magicring.PreferenceNames

import rx.Subscription

import kotlin.math.roundToInt

class FullAdContract(viewType: Int, viewTag: String, context: Context, width: Int, adn: Int, fullTheme: FullTheme?) :
    BaseAdContract<ChapterFullView, FullTheme>(
        viewTag,
        viewType,
        context,
        width,
        ViewHeight.FULL,
        adn,
        fullTheme
    ) {
    /**
     * Counts retryFetchAD attempts while the ad unit is open and is never reset, so once it
     * reaches 2 every later empty fetch uses the cached ad.
     */
    private var noAdCount = 0
    /**
     * Advanced by showAD only while AdConfConstant.isAllowFAddCount is true; showAD then sets that
     * flag back to true, so calls made while it is false reuse the same index.
     */
    private var showAdIndex = 0
    /**
     * Holds chapterId-plus-chapterPos keys that have already shown the H5 page, so a position gets
     * it at most once; cleared only in onDestroy.
     */
    private val H5ShowList = ArrayList<String>()
    private var mIsImageData = false
    private var freezeView: RelativeLayout? = null
    /**
     * Runs for 3000 ms and ticks every 1000 ms; for example, a tick at 2400 ms left shows 2
     * seconds after rounding.
     */
    private val countDownTimer = object : CountDownTimer(3000, 1000) {
        override fun onFinish() {
            mView?.setTimeTips(context.getString(R.string.chapter_end_finish))
            // Records the chapter as shown and removes the overlay only when the context is an
            // IReaderCall.
            if (context is IReaderCall) {
                ChapterFullEndManager.addFullEndAd(context.bookId.toInt(), context.chapterId)
                removeFreezeView()
            }
        }

        override fun onTick(millisUntilFinished: Long) {
            mView?.setTimeTips(
                String.format(
                    context.getText(R.string.chapter_end).toString(),
                    (millisUntilFinished / 1000.0).roundToInt()
                )
            )
            showLog(PreferenceNames.decode("") + (millisUntilFinished.toDouble() / 1000.0).roundToInt())
        }

    }

    override fun fetchAD() {
        // For the FULL tag the unit is swapped for the middle-full unit before prefetching; other
        // tags keep mTu.
        if (mViewTag == ViewTag.FULL) {
            mTu = MiddleFullManager.getMiddleFullAdTu()
        }
        mAdPresenter?.setPfLogWithBaiduParams(mContext)
        mAdPresenter?.prefetchTu(mTu, this)
    }

    /**
     * Sends each FullTheme event from the bus to changeTheme.
     */
    override fun getSubscription(): Subscription? = HandleBusUtil.toObervable(
        FullTheme::class.java, EventCallBack<FullTheme> { input ->
            changeTheme(input)
        })

    override fun initAdPresenter() {
        mAdPresenter = EmbededAdPresenter()
        mNeedMakeBitmap = false
    }

    override fun showAD(onReDrawView: IReDrawView?): View? {

        if (AdConfConstant.isAllowFAddCount) {
            showAdIndex++
        }
        // Clears any overlay left by an earlier countdown before a new page is chosen.
        removeFreezeView()
        val iReaderCall = mContext as IReaderCall
        val currentAD = OperationShowManager.getCurrent(iReaderCall.bookId.toInt())
        val startChapterId = OperationShowManager.start_Chapter_id
        val interval = OperationShowManager.interval
        AdConfConstant.isAllowFAddCount = true
        // Despite its name this is a string key, chapter id and position joined by a separator,
        // used with H5ShowList.
        val isReadImageLocal =
            "${iReaderCall.chapterId}" + PreferenceNames.decode("") + "${iReaderCall.chapterPos}"
        // The URL joins the operation ad's link, theme id and book id; reader ad refresh is
        // allowed only when there is no operation ad.
        val h5Url = if (currentAD != null) {
            iReaderCall.setAllowRefreshAD(false)
            "${currentAD.link}${PreferenceNames.decode("")}${iReaderCall.themeID}${PreferenceNames.decode("")}${iReaderCall.bookId}"
        } else {
            iReaderCall.setAllowRefreshAD(true)
            null
        }

        // Example with interval 2: showAdIndex 3 gives 3 % 3 == 0, so the H5 page is chosen if the
        // chapter has reached the start chapter, the tag is FULL, image data is set and the key is
        // unseen. An index of 4 falls through to the ad view.
        return if (startChapterId != null && iReaderCall.chapterId >= startChapterId && interval != null && showAdIndex % (interval + 1) == 0
            && TextUtils.equals(mViewTag, ViewTag.FULL) && currentAD != null && mIsImageData && !H5ShowList.contains(
                isReadImageLocal
            )
        ) {
            //显示H5 页面
            iReaderCall.setAllowReaderMove(true)
            // Counts this showing against the operation ad's priority id.
            OperationShowManager.addCount(iReaderCall.bookId.toInt(), currentAD.prority_id)
            iReaderCall.h5View?.visibility = View.VISIBLE
            AdStat.record(PreferenceNames.decode(""), PreferenceNames.decode(""), PreferenceNames.decode(""))
            // Loads the URL only when it differs from the one already shown, so the page is not
            // reloaded.
            if (!TextUtils.equals(iReaderCall.h5View?.cUrrentUrl, h5Url)) {
                iReaderCall.rawH5View?.loadUrl(h5Url)
            }
            H5ShowList.add(isReadImageLocal)
            iReaderCall.h5View.iReDrawView = onReDrawView
            iReaderCall.h5View.necessaryPart = currentAD.link
            // Asks the caller to redraw 600 ms later.
            UiThreadExecutor.execute(Runnable { onReDrawView?.onReDrawView() }, 600)
            iReaderCall.h5View
        } else {
            // In the ad branch, reader movement and slide clicks are turned off. Existing material
            // is drawn; otherwise a refetch is tried.
            super.showAD(onReDrawView)
            iReaderCall.setAllowReaderMove(false)
            iReaderCall.setAllowSlideClick(false)
            if (mAd != null) {
                showLog(PreferenceNames.decode(""))
                readerAd()
            } else {
                showLog(PreferenceNames.decode(""))
                retryFetchAD()
            }
            // Preloads the operation URL into the raw H5 view so it is ready for a later H5 slot.
            if (!TextUtils.equals(iReaderCall.rawH5View?.cUrrentUrl, h5Url) && !h5Url.isNullOrEmpty()) {
                iReaderCall.rawH5View?.loadUrl(h5Url)
            }
            mView
        }


    }

    /**
     * Predicts whether the next showAD would pick the H5 page by testing showAdIndex + 1. Unlike
     * showAD, it does not check mIsImageData or H5ShowList, so showAD may still return the ad
     * view.
     */
    fun isH5Page(): Boolean {
        val iReaderCall = mContext as IReaderCall
        val currentAD = OperationShowManager.getCurrent(iReaderCall.bookId.toInt())
        val startChapterId = OperationShowManager.start_Chapter_id
        val interval = OperationShowManager.interval
        val isReadImageLocal = iReaderCall.chapterId
        return if (startChapterId != null && iReaderCall.chapterId >= startChapterId && interval != null  && (showAdIndex+1) % (interval + 1) == 0 && TextUtils.equals(
                mViewTag,
                ViewTag.FULL
            ) && currentAD != null
        ) {
            true
        } else {
            false
        }
    }

    /**
     * 判断是否要在这个位置插入广告
     */
    fun needInsertAd(chapterId: Int, index: Int, interval: Int): Boolean {
        // True only at non-zero multiples of interval when the unit is open and the chapter is not
        // marked ad-free; for example, with interval 3, indices 3, 6 and 9 pass and 0 does not.
        return isAdOpen(mTu) && index != 0 && index % interval == 0 && !AdUtil.isCurrentChapterNoAd(
            mTu,
            chapterId
        )
    }

    override fun onDestroy() {
        // When mAd is the shared cached ad, nothing is destroyed so the cache stays usable.
        // Subscriptions, the timer and H5ShowList are cleared in every case.
        if (FullAdCacheManager.instance.cacheAd != mAd) {
            mAd?.destroy()
            for (ad in mAdCaches) {
                ad.destroy()
            }
            mAdCaches.clear()
            mAdPresenter?.destroyAd(mTu)
            showLog(PreferenceNames.decode(""))
        }
        mSubscriptions.clear()
        countDownTimer.cancel()
        H5ShowList.clear()
    }

    /**
     * Redraws existing material via readerAd, which may also restart the END_FULL countdown.
     */
    override fun reShowAD() {
        if (mAd != null) {
            showLog(PreferenceNames.decode(""))
            readerAd()
        }
    }

    /**
     * Redraws the material without touching the countdown, unlike readerAd.
     */
    override fun refreshADView() {
        if (mAd != null) {
            mView?.showAD(mAd, mAdPresenter as EmbededAdPresenter)
        }
    }

    override fun retryFetchAD() {
        mNeedRetry = true
        if (isAdOpen(mTu)) {
            mAdPresenter?.prefetchTu(mTu, this)
            // Reads material right after prefetching; the result may still be null.
            var ad = (mAdPresenter as EmbededAdPresenter).fetchMaterial(mTu)
            noAdCount++
            if (ad == null && noAdCount >= 2) {
                ad = FullAdCacheManager.instance.cacheAd
            }
            showLog(PreferenceNames.decode("") + ad + PreferenceNames.decode("") + noAdCount)
            if (ad != null) {
                mAd = ad
                // Kept in mAdCaches so that onDestroy destroys it.
                mAdCaches.add(mAd!!)
                reShowAD()
            }
        }
    }

    fun setIsImageData(isImageData: Boolean) {
        mIsImageData = isImageData
    }

    private fun readerAd() {
        mView?.showAD(mAd, mAdPresenter as EmbededAdPresenter)
        if (mViewTag == ViewTag.END_FULL) {
            startCountDownTimer()
        }
    }

    private fun startCountDownTimer() {
        // Cancels first so each call restarts the full three seconds.
        countDownTimer.cancel()
        val context = mContext
        if (context is IReaderCall) {
            val bookId = context.bookId
            val chapterId = context.chapterId
            val needShowFullEnd: Boolean = ChapterFullEndManager.isNeedShowFullEnd(
                bookId.toInt(),
                chapterId
            )
            // When the full-end ad need not be shown again, the finished tip appears at once and
            // no overlay or timer is used.
            if (needShowFullEnd) {
                if (null != mAd) {
                    // The overlay is created once and reused on later countdowns.
                    if (freezeView == null) {
                        freezeView = RelativeLayout(context)
                    }
                    addFreezeView()
                    freezeView?.setOnClickListener(StartCountDownClickListener)
                    countDownTimer.start()
                }
            } else {
                mView?.setTimeTips(context.getString(R.string.chapter_end_finish))
            }
            showLog(PreferenceNames.decode("") + needShowFullEnd)
        }
    }

    fun addFreezeView() {
        if (freezeView != null) {
            // Attaches the overlay at full size to the first child of the activity's content view,
            // only if it is not already attached, so repeated calls add it once.
            if (!ViewCompat.isAttachedToWindow(freezeView!!)) {
                val content = (mContext as Activity).findViewById<View>(android.R.id.content)
                val relativeLayout = (content as ViewGroup).getChildAt(0) as ViewGroup
                relativeLayout.addView(
                    freezeView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        }
    }

    /**
     * Detaches the overlay from the same parent addFreezeView used; does nothing when it was never
     * created or is not attached.
     */
    fun removeFreezeView() {
        if (freezeView != null) {
            if (ViewCompat.isAttachedToWindow(freezeView!!)) {
                val content = (mContext as Activity).findViewById<View>(android.R.id.content)
                val relativeLayout = (content as ViewGroup).getChildAt(0) as ViewGroup
                relativeLayout.removeView(freezeView)
            }
        }
    }

    // 倒计时期间吞掉遮罩层上的点击
    private object StartCountDownClickListener : View.OnClickListener {
        /**
         * Left empty so the overlay takes clicks without acting on them.
         */
        override fun onClick(view: View?) {
        }

    }
}

/*
 * Drives a chapter-unlock ad page, where the unlock button shows an ad and the ad's callbacks
 * decide whether the current chapter is recorded as unlocked. A click stores the chapter id,
 * clears mIsAdReturn, calls showAd and queues this object as a 5-second Runnable on mHandler.
 * showAd picks a reward or popup presenter from the risk-control unlock count and hands it
 * mRewardPopListener. The listener, run and unLock share mIsAdReturn and mVideoAdPresenter, so
 * unLock judges the outcome by whichever presenter showAd chose last.
 */
package com.daltedex.readerad.handler

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.util.Log
import android.view.View

import com.daltedex.base.tplog.TLog
import com.daltedex.readerad.InfoManager
import com.daltedex.readerad.ads.listener.IRewardPopListener
import com.daltedex.readerad.ads.presenter.AbsAdPresenter
import com.daltedex.readerad.ads.presenter.PopupAdPresenter
import com.daltedex.readerad.ads.presenter.RewardAdPresenter
import com.daltedex.readerad.constant.ViewHeight
import com.daltedex.readerad.constant.ViewTag
import com.daltedex.readerad.eventbut.UnlockTheme
import com.daltedex.readerad.eventbut.event.EventCallBack
import com.daltedex.readerad.interfaces.IGetChapterInfo
import com.daltedex.readerad.interfaces.IReDrawView
import com.daltedex.readerad.ui.AdBaseView
import com.daltedex.readerad.ui.ChapterUnlockView
import com.daltedex.readerad.unlock.UnLockChapterManager
import com.daltedex.readerad.util.HandleBusUtil
import com.daltedex.readerad.util.RiskControl
import com.tool.matrix_magicring.PreferenceNames
import com.mobutils.android.mediation.api.IMaterial

import rx.Subscription

class UnLockAdContract : BaseAdContract<ChapterUnlockView,UnlockTheme>, Runnable {

    private var mOnUnLock: OnUnLock? = null
    /**
     * Upper bound for the middle branch of showAd: counts from 5 up to below this value use
     * mUnlockMidFullTu, so with the default of 5 that branch is never taken.
     */
    private var mEzUnlockCount = 5
    private var mUnlockMidFullTu: Int = 0
    /**
     * Ad slot for the popup presenter; only the first constructor sets it, otherwise it stays 0.
     */
    private var mFakeTu: Int = 0
    /**
     * Slot of the ad last shown, kept so that run and onDestroy destroy that same slot.
     */
    private var adTu: Int = 0
    protected var TAG = PreferenceNames.decode("")
    protected var mVideoAdPresenter: AbsAdPresenter? = null
    private var mBookId = -1
    private var mCurrentChapterId: Int = 0
    private var mGetChapterInfo: IGetChapterInfo? = null
    /**
     * One callback object serves both presenters; onDestroy sets it to null, so a showAd after
     * teardown passes null to the presenter.
     */
    private var mRewardPopListener: IRewardPopListener? = object : IRewardPopListener {
        override fun onAdShow() {
        }

        override fun onFetchAdFailed() {
            TLog.i(PreferenceNames.decode(""), PreferenceNames.decode(""))
            // Cancels the 5-second fallback so it cannot call unLock a second time for the same
            // click.
            mHandler.removeCallbacks(this@UnLockAdContract)
            mHandler.post {
                TLog.i(PreferenceNames.decode(""), PreferenceNames.decode(""))
                unLock(false, false)
            }
        }

        override fun onVideoComplete() {
        }

        override fun onFetchAdSuccess(material: IMaterial?) {
            // Marks the ad as returned so run does nothing when the fallback fires; the queued
            // callback itself stays in the queue.
            mIsAdReturn = true
            TLog.w(TAG, PreferenceNames.decode(""))
            RiskControl.getInst().addEventCount(PreferenceNames.decode(""))
        }

        override fun onAdClick() {
        }

        override fun onReward() {
            TLog.w(TAG, PreferenceNames.decode(""))
            unLock(true)
        }

        override fun onAdClose() {
            TLog.i(PreferenceNames.decode(""), PreferenceNames.decode("") + mIsUnLockByReward + PreferenceNames.decode("") + mVideoAdPresenter)
            // If the reward already unlocked the chapter and mIsUnLockByReward is set, closing
            // only logs. Otherwise unLock(false, true) runs, which shows just the toast for a
            // reward presenter and unlocks for a popup presenter.
            if (mIsUnLockByReward && mVideoAdPresenter is RewardAdPresenter) {
                TLog.i(PreferenceNames.decode(""), PreferenceNames.decode(""))
            } else {
                TLog.i(PreferenceNames.decode(""), PreferenceNames.decode(""))
                unLock(false, true)
            }
        }
    }
    /**
     * Handler() binds to the looper of the constructing thread, so the contract must be created on
     * a thread with a looper; all posted unlock work runs on that thread.
     */
    private var mHandler = Handler()
    private var mIsAdReturn = false
    private var mUnlockRewardTu: Int
    /**
     * Only the second constructor reads this from the strategy; in every other case it stays
     * false.
     */
    private var mIsUnLockByReward = false

    interface OnUnLock {

        fun onUnLock(type: String)

        fun clickUnLock(chapterId: Int?)

        fun unlockToast()
    }

    override fun getView(): ChapterUnlockView? {
        super.getView()
        // Attaches the unlock click listener each time the view is fetched.
        bindView()
        return mView
    }

    // Fallback: if no ad has come back by the time this runs, unlock anyway
    override fun run() {
        TLog.i(PreferenceNames.decode(""), PreferenceNames.decode("") + mIsAdReturn)
        if (!mIsAdReturn) {
            mHandler.post {
                TLog.i(PreferenceNames.decode(""), PreferenceNames.decode(""))
                // Destroys the ad that never answered before the fallback path runs.
                mVideoAdPresenter?.destroyAd(adTu)
                unLock(false, false)
            }
        }
    }

    constructor(viewType: Int, unLockMidFullTu: Int, ezUnlockCount: Int, context: Context, width: Int,
                adn: Int, unlockTheme: UnlockTheme?, onUnLock: OnUnLock) : this(viewType, context,
            width, adn, unlockTheme) {
        this.mOnUnLock = onUnLock
        mUnlockMidFullTu = unLockMidFullTu
        mEzUnlockCount = ezUnlockCount
        mFakeTu = InfoManager.linkInterface!!.getTu().unLockFullTu
        // Registers the risk event with 0 and mEzUnlockCount after the count has been assigned, so
        // the configured value is used.
        RiskControl.getInst().setEvent(PreferenceNames.decode(""), 0, mEzUnlockCount)
    }


    constructor(viewType: Int, context: Context, width: Int,
                adn: Int, unlockTheme: UnlockTheme?, onUnLock: OnUnLock) : this(viewType, context, width, adn, unlockTheme) {
        this.mOnUnLock = onUnLock
        RiskControl.getInst().setEvent(PreferenceNames.decode(""), 0, mEzUnlockCount)
        mIsUnLockByReward = InfoManager.linkInterface!!.getEzStrategy().isMiddleWatchVideoNoAd
    }

    constructor(viewType: Int, context: Context, width: Int, adn: Int, unlockTheme: UnlockTheme?) :
            super(ViewTag.UNLOCK, viewType, context, width, ViewHeight.UNLOCK, adn, unlockTheme) {
        // The view type doubles as the default reward ad slot used by showAd.
        this.mUnlockRewardTu = mViewType
    }

    fun setGetChapterInfo(getChapterInfo: IGetChapterInfo) {
        this.mGetChapterInfo = getChapterInfo
    }

    override fun showAD(boolean: IReDrawView?): View? {
        // The theme is applied 100 ms later, after the view has been returned to the caller.
        mHandler.postDelayed({
            mView?.changeAdTheme(mTheme)
        }, 100)
        return mView
    }

    override fun getSubscription(): Subscription? {
        return HandleBusUtil.toObervable(UnlockTheme::class.java, object : EventCallBack<UnlockTheme> {
            override fun onEventCallBack(data: UnlockTheme?) {
                changeTheme(data)
            }
        })
    }

    override fun getBitmap(): Bitmap? {
        // Bitmaps are cached per view type. On a miss, the default view is drawn, rendered at
        // mWidth by getHeight and stored, so later calls reuse it.
        var bit = BitmapManager.getBitmap(mViewType)
        if (bit == null) {
            drawDefaultView()
            bit = createBitmap(mDefaultView as AdBaseView, mWidth, getHeight())
            BitmapManager.putBitmap(mViewType, bit)
        }
        return bit
    }

    fun bindView() {
        mView?.setOnClickUnLockButton(object : ChapterUnlockView.OnClickUnLockButton {
            override fun onClickUnLock() {
                // The chapter id is captured at click time so unLock records the chapter that was
                // on screen, even if the reader moves on before the ad returns.
                mGetChapterInfo?.let { mCurrentChapterId = it.getChapterId() }
                TLog.i(PreferenceNames.decode(""), PreferenceNames.decode("") + mCurrentChapterId)
                mIsAdReturn = false
                mOnUnLock?.clickUnLock(mGetChapterInfo?.getChapterId())
                showAd()
                mHandler.removeCallbacks(this@UnLockAdContract)
                // Removing first means repeated clicks keep a single pending fallback, timed from
                // the latest click.
                mHandler.postDelayed(this@UnLockAdContract, 5000)
            }
        })
    }

    /**
     * @param fromReward 是否从激励视频回成功回调来解锁的
     */
    private fun unLock(fromReward: Boolean = false, fromSuccess: Boolean = true) {
        TLog.i(PreferenceNames.decode(""), PreferenceNames.decode("") + fromReward + PreferenceNames.decode("") + fromSuccess)
        // isNormal is true for a reward presenter or no presenter, and false for a popup
        // presenter.
        val isNormal = mVideoAdPresenter == null || !(mVideoAdPresenter is PopupAdPresenter)
        TLog.i(PreferenceNames.decode(""), PreferenceNames.decode("") + isNormal + PreferenceNames.decode("") + (isNormal == fromReward))
        // A popup presenter always unlocks; a normal presenter unlocks only when fromReward is
        // true. Example with a reward presenter: onReward calls unLock(true), and true == true, so
        // the chapter is recorded. A close without a reward calls unLock(false, true), and true !=
        // false, so nothing is recorded. fromSuccess is only logged.
        if (!isNormal || isNormal == fromReward) {
            TLog.w(PreferenceNames.decode(""), PreferenceNames.decode(""))
            UnLockChapterManager.getInstance().addUnLockPageIndex(mBookId, mCurrentChapterId)
            mOnUnLock?.onUnLock(if (isNormal) PreferenceNames.decode("") else PreferenceNames.decode(""))
        }
        // Every path except the reward callback ends with the toast, whether or not the chapter
        // was unlocked.
        if (!fromReward) {
            TLog.w(PreferenceNames.decode(""), PreferenceNames.decode(""))
            mOnUnLock?.unlockToast()
        }
    }


    fun checkUnlockPageShow(bookId: Int, chapterNum: Int): Boolean {
        // Stores the book id so that later unlocks are recorded under this book.
        mBookId = bookId
        return UnLockChapterManager.getInstance().checkUnlockPageShow(bookId, chapterNum)
    }

    fun setBookId(bookId: Int) {
        mBookId = bookId
    }

    override fun initAdPresenter() {
        mVideoAdPresenter = RewardAdPresenter(mContext)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the pending fallback so it cannot unlock after teardown.
        mHandler.removeCallbacks(this)
        mVideoAdPresenter?.destroyAd(adTu)
        mRewardPopListener = null
    }

    fun showAd() {
        val count = RiskControl.getInst().getUnlockCount(PreferenceNames.decode(""))
        Log.i(TAG, PreferenceNames.decode("") + count)
        adTu = mUnlockRewardTu
        TLog.i(PreferenceNames.decode(""), PreferenceNames.decode("") + count + PreferenceNames.decode("") + adTu)
        // The presenter and ad slot depend on how many unlocks have already happened
        if (count < 5) {
            mVideoAdPresenter = RewardAdPresenter(mContext).also { adTu = mUnlockRewardTu }
            TLog.i(PreferenceNames.decode(""), PreferenceNames.decode("") + adTu)
        } else if (count < this@UnLockAdContract.mEzUnlockCount) {
            mVideoAdPresenter = RewardAdPresenter(mContext).also { adTu = mUnlockMidFullTu }
            TLog.i(PreferenceNames.decode(""), PreferenceNames.decode("") + adTu)
        } else {
            mVideoAdPresenter = PopupAdPresenter().also { adTu = mFakeTu }
            TLog.i(PreferenceNames.decode(""), PreferenceNames.decode("") + adTu)
        }
        // A new presenter is created on every call, replacing the one from the previous click.
        mVideoAdPresenter?.setPfLog(mContext)

        Log.i(TAG, PreferenceNames.decode("") + adTu)
        // Both presenters receive mRewardPopListener, so its callbacks handle either kind of ad.
        if (mVideoAdPresenter is RewardAdPresenter) {
            TLog.i(TAG, PreferenceNames.decode(""))
            (mVideoAdPresenter as RewardAdPresenter).showRewardAd(adTu,
                    mRewardPopListener)
        } else if (mVideoAdPresenter is PopupAdPresenter) {
            TLog.i(TAG, PreferenceNames.decode(""))
            (mVideoAdPresenter as PopupAdPresenter).showPopupAd(adTu,
                    mRewardPopListener)
        }
    }

}

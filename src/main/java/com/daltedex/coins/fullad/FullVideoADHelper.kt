/*
 * Wraps a VideoAdAdapter for full-screen incentive video ads and turns its events into
 * FullVideoADCallback calls. Each show is gated on network, the ad switch and the ROI strategy.
 * showCache and showDirect store the source and callback in fields that the adapter callback and
 * onAdClose read later. After a reward, onAdClose may wait and show an envelope unlock dialog
 * before finishing. Each finishing path clears mIsLoading, cancels the auto-complete message and
 * calls onAdClose then onFinish. onDestroy releases the adapter and drops every pending handler
 * message and runnable.
 */
package com.daltedex.coins.fullad

import android.app.Activity
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Pair

import com.daltedex.base.AbsLoadingDialog
import com.daltedex.base.AdPlanUtil
import com.daltedex.base.ad.TuUtil
import com.daltedex.base.ad.videoad.VideoAdAdapter
import com.daltedex.base.ad.videoad.VideoRequestCallback
import com.daltedex.base.tplog.TLog
import com.daltedex.base.usage.LotteryStatRecorder
import com.daltedex.base.utils.ContextUtil
import com.daltedex.coins.tasks.envelope.EnveplopEffectiveManager
import com.daltedex.coins.tasks.envelope.dialog.EnvelopUnlockDialogAfterFullScreenAd
import com.daltedex.dialer.base.advertisement.util.AdUtils
import com.daltedex.dialer.base.baseutil.net.NetworkUtil
import com.tool.matrix_magicring.PreferenceNames

import java.lang.ref.WeakReference

/**
 * The optional loading dialog is passed to the adapter only when it is non-null.
 */
class FullVideoADHelper(private val mActivity: Activity, loadingDialog: AbsLoadingDialog? = null) {
    
    companion object {
        /**
         * The only message code AdHandler receives; onAdClose paths remove it so a pending
         * auto-complete is cancelled.
         */
        private const val WHAT_COMPLETE = 1
        /**
         * Auto-complete delay in milliseconds, that is 3 seconds after showCacheAd is called.
         */
        private const val AD_TIME_LIMIT: Long = 3000
    }
    
    /**
     * Reassigned on every show call with the source appended, so later log lines carry the last
     * source.
     */
    private var TAG = PreferenceNames.a("")
    
    /**
     * Blocks showDirect from starting a second request. It is set just before requestAd and
     * cleared by onAdClose, reset and onDestroy.
     */
    private var mIsLoading = false
    
    /**
     * Replaced on every show call, so only the most recent caller receives later events.
     */
    private var mCallback: FullVideoADCallback? = null
    
    private var mSource: String? = null
    
    /**
     * Built on first use; a Handler made with no Looper binds to the Looper of the thread that
     * creates it.
     */
    private val mHandler by lazy { AdHandler(this) }
    
    /**
     * Of the three overrides, onAdError and onAdShow only log and record stats with the current
     * mSource. onReward alone goes on to onAdClose.
     */
    private val mAdAdapter = VideoAdAdapter(mActivity, TuUtil.getFullAdIncentiveTu(mActivity), object : VideoRequestCallback() {
        override fun onAdError() {
            super.onAdError()
            LotteryStatRecorder.recordEvent(PreferenceNames.a(""), PreferenceNames.a(""), Pair(PreferenceNames.a(""), mSource))
        }
        
        override fun onAdShow() {
            super.onAdShow()
            TLog.w(TAG, PreferenceNames.a(""))
            LotteryStatRecorder.recordEvent(PreferenceNames.a(""), PreferenceNames.a(""), Pair(PreferenceNames.a(""), mSource))
        }
        
        override fun onReward() {
            super.onReward()
            TLog.w(TAG, PreferenceNames.a(""))
            // The reward is treated as the end of the ad and starts the closing flow.
            onAdClose()
        }
        
    })
    
    /**
     * Runs after the property initializers above, so mAdAdapter already exists here.
     */
    init {
        if (loadingDialog != null) {
            mAdAdapter.setLoadingDialog(loadingDialog)
        }
    }
    
    private fun isFullRoiAdEnable(): Boolean {
        return AdPlanUtil.isRoiStrategy() && AdUtils.isAdOpen()
    }
    
    /**
     * Only under the ROI strategy with ads open, and only for the listed sources, is closing
     * deferred to offer the unlock dialog. Every other case finishes at once.
     */
    private fun onAdClose() {
        if (isFullRoiAdEnable()) {
            if (TextUtils.equals(mSource, PreferenceNames.a("")) || TextUtils.equals(mSource, PreferenceNames.a("")) ||
                    TextUtils.equals(mSource, PreferenceNames.a("")) || TextUtils.equals(mSource, PreferenceNames.a("")) ||
                    TextUtils.equals(mSource, PreferenceNames.a("")) || TextUtils.equals(mSource, PreferenceNames.a("")) ||
                    TextUtils.equals(mSource, PreferenceNames.a("")) || TextUtils.equals(mSource, PreferenceNames.a("")) || TextUtils.equals(mSource, PreferenceNames.a(""))) {
                // 这些来源在关闭后延迟尝试弹出解锁红包弹窗
                var delayTime = 2000L
                // This one source tries the dialog right away; the rest wait 2000 ms.
                if (TextUtils.equals(mSource, PreferenceNames.a(""))) {
                    delayTime = 0L
                }
                TLog.w(TAG, PreferenceNames.a(""), delayTime)
                // The activity and the envelope switch are checked again when the runnable runs,
                // since either may change during the delay. When the dialog shows, finishing waits
                // for its dismiss.
                mHandler.postDelayed(object : Runnable {
                    override fun run() {
                        TLog.w(TAG, PreferenceNames.a(""),
                                delayTime, ContextUtil.activityIsAlive(mActivity), EnveplopEffectiveManager.isEnveplopEnable())
                        if (ContextUtil.activityIsAlive(mActivity) && EnveplopEffectiveManager.isEnveplopEnable()) {
                            val dialog = EnvelopUnlockDialogAfterFullScreenAd(mActivity)
                            dialog.setOnDismissListener {
                                mIsLoading = false
                                mHandler.removeMessages(WHAT_COMPLETE)
                                mCallback?.onAdClose()
                                mCallback?.onFinish()
                            }
                            dialog.show()
                        } else {
                            mIsLoading = false
                            mHandler.removeMessages(WHAT_COMPLETE)
                            mCallback?.onAdClose()
                            mCallback?.onFinish()
                        }
                    }
                }, delayTime)
            } else {
                mIsLoading = false
                mHandler.removeMessages(WHAT_COMPLETE)
                mCallback?.onAdClose()
                mCallback?.onFinish()
            }
        } else {
            mIsLoading = false
            mHandler.removeMessages(WHAT_COMPLETE)
            mCallback?.onAdClose()
            mCallback?.onFinish()
        }
    }
    
    fun isCacheAdEnable(): Boolean = mAdAdapter.isCacheAdEnable()
    
    /**
     * removeCallbacksAndMessages(null) drops both a pending unlock-dialog runnable and
     * WHAT_COMPLETE, so the handler makes no callback after this.
     */
    fun onDestroy() {
        TLog.w(TAG, PreferenceNames.a(""))
        mIsLoading = false
        mAdAdapter.destroy()
        mHandler.removeCallbacksAndMessages(null)
    }
    
    /**
     * Uses the same gates as the show methods, but only logs and returns on failure; there is no
     * callback here.
     */
    fun preCacheAd() {
        if (!NetworkUtil.isNetworkAvailable()) {
            TLog.w(TAG, PreferenceNames.a(""))
            return
        }
        if (!AdUtils.isAdOpen()) {
            TLog.w(TAG, PreferenceNames.a(""))
            return
        }
        if (!isFullRoiAdEnable()) {
            TLog.w(TAG, PreferenceNames.a(""))
            return
        }
        mAdAdapter.preCacheAd()
    }
    
    /**
     * Clears only the loading flag, so a later showDirect can go ahead.
     */
    fun reset() {
        mIsLoading = false
    }
    
    /**
     * @param autoComplete 为 true 时在 AD_TIME_LIMIT 后自动回调 onFinish
     */
    fun showCache(source: String, autoComplete: Boolean, adCallback: FullVideoADCallback? = null) {
        // Gates: no network calls only onFinish. With ads off, isFullRoiAdEnable is false too, so
        // onAdClose takes its direct path and calls onAdClose then onFinish. ROI off calls only
        // onFinish. A dead activity returns without a callback. Unlike showDirect, this method
        // does not check or set mIsLoading.
        mSource = source
        mCallback = adCallback
        TAG = PreferenceNames.a("") + source
        TLog.i(TAG, PreferenceNames.a(""))
        if (!NetworkUtil.isNetworkAvailable()) {
            TLog.w(TAG, PreferenceNames.a(""))
            mCallback?.onFinish()
            return
        }
        if (!AdUtils.isAdOpen()) {
            TLog.w(TAG, PreferenceNames.a(""))
            onAdClose()
            return
        }
        if (!isFullRoiAdEnable()) {
            TLog.w(TAG, PreferenceNames.a(""))
            mCallback?.onFinish()
            return
        }
        if (!ContextUtil.activityIsAlive(mActivity)) {
            TLog.w(TAG, PreferenceNames.a(""))
            return
        }
        LotteryStatRecorder.recordEvent(PreferenceNames.a(""), PreferenceNames.a(""), Pair(PreferenceNames.a(""), mSource))
        TLog.w(TAG, PreferenceNames.a(""))
        mAdAdapter.showCacheAd()
        // After 3000 ms AdHandler calls onFinish, unless an onAdClose path has removed
        // WHAT_COMPLETE before then.
        if (autoComplete) {
            mHandler.sendEmptyMessageDelayed(WHAT_COMPLETE, AD_TIME_LIMIT)
        }
    }
    
    /**
     * Uses the same gates as showCache, then requests a fresh ad rather than showing a cached one;
     * completion comes only through the reward path.
     */
    fun showDirect(source: String, adCallback: FullVideoADCallback? = null) {
        mSource = source
        mCallback = adCallback
        TAG = PreferenceNames.a("") + source
        TLog.i(TAG, PreferenceNames.a(""))
        if (!NetworkUtil.isNetworkAvailable()) {
            TLog.w(TAG, PreferenceNames.a(""))
            mCallback?.onFinish()
            return
        }
        if (!AdUtils.isAdOpen()) {
            TLog.w(TAG, PreferenceNames.a(""))
            onAdClose()
            return
        }
        if (!isFullRoiAdEnable()) {
            TLog.w(TAG, PreferenceNames.a(""))
            mCallback?.onFinish()
            return
        }
        if (!ContextUtil.activityIsAlive(mActivity)) {
            TLog.w(TAG, PreferenceNames.a(""))
            return
        }
        // A second call while a request is in flight is dropped without any callback.
        if (mIsLoading) {
            TLog.w(TAG, PreferenceNames.a(""))
            return
        }
        mIsLoading = true
        LotteryStatRecorder.recordEvent(PreferenceNames.a(""), PreferenceNames.a(""), Pair(PreferenceNames.a(""), mSource))
        TLog.w(TAG, PreferenceNames.a(""))
        mAdAdapter.requestAd(false)
    }
    
    /**
     * Handles only WHAT_COMPLETE. Runnables posted with postDelayed run directly and do not reach
     * handleMessage.
     */
    private class AdHandler(val helper: FullVideoADHelper) : Handler() {
        
        private val mHelperReference = WeakReference(helper)
        
        override fun handleMessage(msg: Message) {
            TLog.w(helper.TAG, PreferenceNames.a(""))
            // Reads the helper through the weak reference, so no callback is made if the helper
            // has already been collected.
            mHelperReference.get()?.mCallback?.onFinish()
        }
    }
}

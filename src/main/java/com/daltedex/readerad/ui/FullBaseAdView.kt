/*
 * A base view for full-page reader ads that adds a video mute toggle, a "watch a video to remove
 * ads" tip, a pulsing button animation and the rewarded and popup ad flows. The hosting context,
 * cast to IReaderCall, supplies the ad presenters, the book and chapter ids and view refreshes,
 * while InfoManager.linkInterface supplies the strategy flags. unlockAd clears isGotAD and posts
 * this view as a Runnable with a 5-second delay. onFetchAdSuccess sets isGotAD, and run() acts
 * only when it is still false. Detaching from the window removes the pending post.
 */
package com.daltedex.readerad.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.daltedex.readerad.InfoManager
import com.daltedex.readerad.R
import com.daltedex.readerad.ads.listener.IRewardPopListener
import com.daltedex.readerad.ads.presenter.PopupAdPresenter
import com.daltedex.readerad.ads.presenter.RewardAdPresenter
import com.daltedex.readerad.constant.ViewTag
import com.daltedex.readerad.ext.dp2px
import com.daltedex.readerad.ext.getString
import com.daltedex.readerad.interfaces.IReaderCall
import com.daltedex.readerad.model.StateBean
import com.daltedex.readerad.util.DimentionUtil
import com.daltedex.readerad.util.MiddleFullManager
import com.daltedex.readerad.util.StatUtils
import com.mobutils.android.mediation.api.IEmbeddedMaterial
import com.mobutils.android.mediation.api.IMaterial
import com.tool.matrix_magicring.PreferenceNames

/**
 * Implements Runnable so that the view itself is the timeout task. removeCallbacks(this) can
 * cancel it because the same instance is always the one posted.
 */
open class FullBaseAdView(context: Context, viewType: Int, viewTag: String) : AdBaseView(context, viewType, viewTag), Runnable{

    /**
     * Starts true, so the icon shows muted until the first tap. Each tap flips this shared flag
     * and passes it to the ad.
     */
    var isVideoMute: Boolean = true
    private var mCommercialRewardHelper : RewardAdPresenter?= null
    private var mCommercialPopHelper : PopupAdPresenter?= null
    /**
     * Wall-clock millis of the last accepted tip click. It starts at 0, so the first click always
     * passes the 2000 ms check.
     */
    var clickTime : Long = 0
    interface OnAdEvent{
        fun onAdClick()
    }

    /**
     * Derives the icon only from isVideoMute. Call it after every change to the flag so the icon
     * stays in sync.
     */
    internal fun changeAudioControlIcon(videoTypeIv: ImageView) {
        if (!isVideoMute) {
            videoTypeIv.setImageResource(R.drawable.ic_ad_not_mute)
        }else{
            videoTypeIv.setImageResource(R.drawable.ic_ad_mute)
        }
    }

    /**
     * Falls back to false when linkInterface is null.
     */
    fun isFragmentUser(): Boolean {
        return InfoManager.linkInterface?.isFragmentUser() ?: false
    }

    interface PopCallBack{
        fun onAdClose()
        fun onAdFailed()
    }
    fun getCtaContent(ad : IEmbeddedMaterial) : String{
        return if(TextUtils.equals(ad.actionTitle, context.getString(R.string.install))){
            PreferenceNames.get("")
        }else{
            PreferenceNames.get("")
        }
    }

    /**
     * The icon is set once now, and the listener sets it again after each toggle. Visibility
     * changes only when mediaType is 1; for any other type the layout's visibility is kept.
     */
    fun initVideoAudio(ad: IEmbeddedMaterial, videoTypeIv: ImageView) {
        videoTypeIv.setOnClickListener {
            isVideoMute = !isVideoMute
            ad.setVideoMute(isVideoMute)
            changeAudioControlIcon(videoTypeIv)
        }
        changeAudioControlIcon(videoTypeIv)
        if(ad.mediaType == 1){
            if(ad.supportVideoMute()){
                videoTypeIv.visibility = View.VISIBLE
            }else{
                videoTypeIv.visibility = View.GONE
            }
        }
    }

    /**
     * The as? cast yields null when the context does not implement IReaderCall, so every caller
     * that uses ?. silently does nothing in that case.
     */
    fun getReaderCall(): IReaderCall?{
        (context as? IReaderCall)?.let {
            return it
        }
        return null
    }

    /**
     * 是否展示看视频免广告
     */
    fun isHaveWatchVideoNoAd(): Boolean{
        // End-of-chapter views return false early under the remove-end experiment. This requires
        // linkInterface to be non-null because of the !! operator.
        if (!isChapterMiddle && InfoManager.linkInterface!!.isRemoveEndFreeADExp()) {
            return false
        }
        // For example, a middle view reads only isMiddleWatchVideoNoAd and an end view reads only
        // isEndWatchVideoNoAd, so each flag affects just its own view kind.
        if ((isChapterMiddle && InfoManager.linkInterface!!.getEzStrategy().isMiddleWatchVideoNoAd
                    || (!isChapterMiddle && InfoManager.linkInterface!!.getEzStrategy().isEndWatchVideoNoAd))){
            return true
        }
        return false
    }

    /**
     * Returns three states: the reader's answer, or null when the context is not an IReaderCall.
     */
    fun isHaveBottomView(): Boolean?{
        getReaderCall()?.let{
            return it.isHaveBottomView()
        }
        return null
    }

    /**
     * Width divided by height, compared with 0.55. For example, 1080x1920 gives 0.5625, which is
     * true, and 720x1440 gives 0.5, which is false.
     */
    fun isWideScreen(): Boolean{
        return DimentionUtil.getFullWidth() / DimentionUtil.getFullHeight().toFloat() >= 0.55f
    }
    /**
     * Declared above the init block, so "= true" runs first and init then overwrites it. If it
     * were moved below init, the tag check would be lost.
     */
    private var isChapterMiddle = true

    init {
        // True only for ViewTag.FULL; any other tag is treated as an end-of-chapter view.
        isChapterMiddle = TextUtils.equals(viewTag, ViewTag.FULL)
    }

    /**
     * Cancels a pending timeout so that run() cannot record stats or refresh after the view has
     * left the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(this)
    }

    /**
     * Attaches the book and chapter ids to the stat. Nothing is recorded when the context is not
     * an IReaderCall.
     */
    fun recordStat(name : String){
        (context as? IReaderCall)?.let {
            StatUtils.recordStat(name, StateBean(PreferenceNames.get(""), it.getBookId()),
                StateBean(PreferenceNames.get(""), it.getChapterId()))
        }
    }
    fun isDarkMode(): Boolean{
        return InfoManager.linkInterface?.isDarkMode() ?: false
    }
    fun isNightModeExp() = InfoManager.linkInterface?.isNightModeExp() ?: false
    /**
     * Cleared in unlockAd before the timer is posted and set on fetch success. run() reads it to
     * decide whether the timeout applies.
     */
    private var isGotAD : Boolean = false

    /**
     * Notifies the reader, reshapes the tip to wrap its content with 10dp vertical padding and no
     * background, fills in the free minutes, installs the throttled click handler and records a
     * show stat.
     */
    protected fun showFullAdTips(tips: TextView) {
        getReaderCall()?.onFreeAdShow()
        val textLayoutParams = tips.layoutParams.apply {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        tips.background = null
        tips.setPadding(0, 10.dp2px, 0, 10.dp2px)
        tips.layoutParams = textLayoutParams
        tips.visibility = View.VISIBLE
        tips.text = String.format(R.string.watch_ad_free_v3.getString(tips.context),MiddleFullManager.videoFreeAdMins)
        tips.setOnClickListener {
            // 2秒内重复点击不处理
            if (System.currentTimeMillis() - clickTime > 2000) {
                getReaderCall()?.onFreeAdClick()
                unlockAd()
                // The first value is the gap since the previous accepted click. On the first click
                // it is the whole epoch time, because clickTime is still 0.
                StatUtils.recordStat(PreferenceNames.get(""),
                    StateBean(PreferenceNames.get(""), System.currentTimeMillis() - clickTime),
                    StateBean(PreferenceNames.get(""), getReaderCall()?.getBookId() ?: 0),
                    StateBean(PreferenceNames.get(""), getReaderCall()?.getChapterId() ?: 0),
                    StateBean(PreferenceNames.get(""), MiddleFullManager.videoFreeAdMins))
                // Updated after the stat so that the stat records the gap before this click.
                clickTime = System.currentTimeMillis()
            }
        }
        StatUtils.recordStat(PreferenceNames.get(""),
            StateBean(PreferenceNames.get(""), getReaderCall()?.getBookId() ?: 0),
            StateBean(PreferenceNames.get(""), getReaderCall()?.getChapterId() ?: 0),
            StateBean(PreferenceNames.get(""), MiddleFullManager.videoFreeAdMins))
    }

    /**
     * Two animators run in step with keyframes 0.95, 1.05 and 0.95. A repeatCount of -1
     * (ValueAnimator.INFINITE) makes them loop without end.
     */
    protected fun startButtonAnimator(view: View) {
        val animX = ObjectAnimator.ofFloat(view, PreferenceNames.get(""),
            0.95f,
            1.05f,
            0.95f
        )
        animX.repeatCount = -1
        val animY = ObjectAnimator.ofFloat(view, PreferenceNames.get(""),
            0.95f,
            1.05f,
            0.95f
        )
        animY.repeatCount = -1
        AnimatorSet().apply {
            play(animX).with(animY)
            // A duration set on the AnimatorSet applies to each child, so each pulse takes 1500
            // ms.
            duration = 1500
        }.start()
    }
    /**
     * Fetches the popup presenter from the reader on first use. If the context is not an
     * IReaderCall, it stays null, nothing is shown and popCallBack never fires.
     */
    fun showFullAd(popCallBack: PopCallBack?){
        if(mCommercialPopHelper == null){
            mCommercialPopHelper = getReaderCall()?.let {
                it.popRewardHelper
            }
        }
        // The tu comes from linkInterface through !!. Only failure and close are forwarded to
        // popCallBack; the other events are ignored.
        mCommercialPopHelper?.showPopupAd(InfoManager.linkInterface!!.getTu().resetFullTu, object : IRewardPopListener{
                override fun onFetchAdSuccess(ad: IMaterial?) {

                }

                override fun onFetchAdFailed() {
                    popCallBack?.onAdFailed()
                }

                override fun onAdShow() {

                }

                override fun onVideoComplete() {

                }

                override fun onAdClose() {
                    // run is the Kotlin scope function here, not this view's Runnable.run, so it
                    // simply executes the block inline.
                    run {
                        popCallBack?.onAdClose()
                    }
                }

                override fun onAdClick() {

                }

                override fun onReward() {
                }

            })
    }
    /**
     * Lazily fetches the reward presenter, then arms a 5-second timeout before requesting the ad,
     * so that run() can handle a fetch that never succeeds.
     */
    fun unlockAd() {
        if(mCommercialRewardHelper == null){
            mCommercialRewardHelper = getReaderCall()?.let {
                it.commercialRewardHelper
            }
        }
        isGotAD = false
        // Removing the previous post first means repeated unlocks keep a single timer instead of
        // stacking several.
        removeCallbacks(this)
        // 5秒内未拉取到广告则在 run() 中处理
        postDelayed(this, 5 * 1000)
        mCommercialRewardHelper?.showRewardAd(
            object : IRewardPopListener {
                override fun onAdShow() {
                    StatUtils.recordStat(PreferenceNames.get(""),
                        StateBean(PreferenceNames.get(""), getReaderCall()?.getBookId() ?: 0),
                        StateBean(PreferenceNames.get(""), getReaderCall()?.getChapterId() ?: 0),
                        StateBean(PreferenceNames.get(""), PreferenceNames.get("")),
                        StateBean(PreferenceNames.get(""), MiddleFullManager.videoFreeAdMins))
                }

                override fun onAdClose() {
                    StatUtils.recordStat(PreferenceNames.get(""),
                        StateBean(PreferenceNames.get(""), getReaderCall()?.getBookId() ?: 0),
                        StateBean(PreferenceNames.get(""), getReaderCall()?.getChapterId() ?: 0),
                        StateBean(PreferenceNames.get(""), PreferenceNames.get("")),
                        StateBean(PreferenceNames.get(""), PreferenceNames.get("")),
                        StateBean(PreferenceNames.get(""), MiddleFullManager.videoFreeAdMins))
                    // Refreshes the reader page after a close, the same as after a reward.
                    getReaderCall()?.refreshCurrentView()
                    Log.i(
                        PreferenceNames.get(""),
                        PreferenceNames.get("")
                    )
                }

                override fun onReward() {
                    recordStat(PreferenceNames.get(""))
                    StatUtils.recordStat(PreferenceNames.get(""),
                        StateBean(PreferenceNames.get(""), getReaderCall()?.getBookId() ?: 0),
                        StateBean(PreferenceNames.get(""), getReaderCall()?.getChapterId() ?: 0),
                        StateBean(PreferenceNames.get(""), PreferenceNames.get("")),
                        StateBean(PreferenceNames.get(""), PreferenceNames.get("")),
                        StateBean(PreferenceNames.get(""), MiddleFullManager.videoFreeAdMins))
                    // Refreshes after the reward so the page can reflect the ad-free state.
                    getReaderCall()?.refreshCurrentView()
                    Log.i(PreferenceNames.get(""),PreferenceNames.get(""))
                }

                override fun onFetchAdFailed() {
                    StatUtils.recordStat(PreferenceNames.get(""),
                        StateBean(PreferenceNames.get(""), getReaderCall()?.getBookId() ?: 0),
                        StateBean(PreferenceNames.get(""), getReaderCall()?.getChapterId() ?: 0),
                        StateBean(PreferenceNames.get(""), PreferenceNames.get("")),
                        StateBean(PreferenceNames.get(""), MiddleFullManager.videoFreeAdMins))
                }

                override fun onFetchAdSuccess(ad: IMaterial?) {
                    recordStat(PreferenceNames.get(""))
                    // Leaves the timer posted; run() still fires but does nothing once this flag
                    // is true.
                    isGotAD = true
                }

                override fun onAdClick() {
                    StatUtils.recordStat(PreferenceNames.get(""),
                        StateBean(PreferenceNames.get(""), getReaderCall()?.getBookId() ?: 0),
                        StateBean(PreferenceNames.get(""), getReaderCall()?.getChapterId() ?: 0),
                        StateBean(PreferenceNames.get(""), PreferenceNames.get("")),
                        StateBean(PreferenceNames.get(""), MiddleFullManager.videoFreeAdMins))
                }

                override fun onVideoComplete() {
                    StatUtils.recordStat(PreferenceNames.get(""),
                        StateBean(PreferenceNames.get(""), getReaderCall()?.getBookId() ?: 0),
                        StateBean(PreferenceNames.get(""), getReaderCall()?.getChapterId() ?: 0),
                        StateBean(PreferenceNames.get(""), PreferenceNames.get("")),
                        StateBean(PreferenceNames.get(""), MiddleFullManager.videoFreeAdMins))
                }
            }
        )
    }

    /**
     * Fires 5 seconds after unlockAd. If no fetch success has arrived by then, it records the
     * timeout stats and refreshes the reader view; otherwise it does nothing.
     */
    override fun run() {
        if (!isGotAD){
            recordStat(PreferenceNames.get(""))
            StatUtils.recordStat(PreferenceNames.get(""),
                StateBean(PreferenceNames.get(""), getReaderCall()?.getBookId() ?: 0),
                StateBean(PreferenceNames.get(""), getReaderCall()?.getChapterId() ?: 0),
                StateBean(PreferenceNames.get(""), MiddleFullManager.videoFreeAdMins))
            StatUtils.recordStat(PreferenceNames.get(""),
                StateBean(PreferenceNames.get(""), getReaderCall()?.getBookId() ?: 0),
                StateBean(PreferenceNames.get(""), getReaderCall()?.getChapterId() ?: 0),
                StateBean(PreferenceNames.get(""), MiddleFullManager.videoFreeAdMins))
            getReaderCall()?.refreshCurrentView()
            Log.i(PreferenceNames.get(""), PreferenceNames.get(""))
        }
    }
}

/*
 * A lucky-wheel screen: it queries the wheel's eight prize slots and remaining spins from the
 * server, loads them into a RotatePan, and on a start tap, or automatically after a later reload
 * when auto-rotate is on, requests a draw whose index drives the spin. When a spin completes, a
 * result dialog opens and its dismissal re-queries the wheel, which can start the next automatic
 * spin, so query, draw and rotate form a loop. Around this loop the activity shows an embedded
 * banner ad, runs a separately fetched mini-game ad whose completion is checked on resume, and,
 * under one experiment, shows a daily-capped detainment dialog on back press. Request
 * subscriptions go into the base class composite so onDestroy can clear them.
 */
package com.daltedex.coins.games.wheel

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.daltedex.base.ActsEnter
import com.daltedex.base.ActsEzalterUtil
import com.daltedex.base.ad.TuUtil
import com.daltedex.base.ad.ZgAdHolder
import com.daltedex.base.mock.MockManager
import com.daltedex.base.tplog.TLog
import com.daltedex.base.utils.ContextUtil
import com.daltedex.base.utils.DateUtil
import com.daltedex.base.view.GlideRoundTransform
import com.daltedex.coins.common.CoinsStatRecorder
import com.daltedex.coins.games.wheel.dialog.GuessEnvelopeGuideDialog
import com.daltedex.coins.games.wheel.dialog.OnDialogClickListener
import com.daltedex.coins.games.wheel.view.ExtraAwardView_v2
import com.daltedex.coins.games.wheel.view.RotatePan
import com.daltedex.coins.model.DataRequstHelper
import com.daltedex.coins.model.bean.WheelDrawResult
import com.daltedex.coins.model.bean.WheelInfo
import com.daltedex.coins.randomenvelope.RandomEnvelopeActivity
import com.daltedex.commercial.ads.listener.IAdListener
import com.daltedex.commercial.ads.presenter.EmbededAdPresenter
import com.daltedex.commercial.ads.view.AdContainer
import com.daltedex.commercial.ads.view.AdCustomMaterialView
import com.daltedex.commercial.ads.zg.IZgAdCallback
import com.daltedex.commercial.ads.zg.ZgEggAdManager
import com.daltedex.dialer.base.activity.BaseFragmentActivity
import com.daltedex.dialer.base.advertisement.util.AdUtils
import com.daltedex.dialer.base.baseutil.net.NetworkUtil
import com.daltedex.dialer.base.pref.PrefUtil
import com.daltedex.dialer.base.ui.StatusBarUtil
import com.daltedex.dialer.base.ui.ToastUtil
import com.daltedex.lottery.R
import com.daltedex.screenshot.FeedBackActivity
import com.game.baseutil.DensityUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.mobutils.android.mediation.api.IEmbeddedMaterial
import com.mobutils.android.mediation.api.IMaterial
import com.mobutils.android.mediation.impl.zg.monitor.ZGUtils
import com.tool.matrix_magicring.PreferenceNames

import rx.Subscription

/**
 * Registers itself in initViews as the click listener for five controls and as the pan's
 * rotate-end listener, so onClick and onRotateEnd are where view events enter.
 */
class LuckPanActivity : BaseFragmentActivity(), View.OnClickListener, RotatePan.OnRotatePanListener {
    private var adCustomMaterialView: AdCustomMaterialView? = null
    /**
     * Kept so getWheelDraw can refuse a new draw while this one is still subscribed.
     */
    private var mWheelDrawSubscription: Subscription? = null
    /**
     * Last accepted query result, which always has exactly eight slots; null until the first query
     * succeeds, and tryLottery does nothing while it is null.
     */
    internal var mWheelInfo: WheelInfo? = null
    private var mWheelQuerySubscription: Subscription? = null
    /**
     * Last accepted draw, read by onRotateEnd to build the result dialog.
     */
    private var mWheelDrawResult: WheelDrawResult? = null
    private var embededAdPresenter: EmbededAdPresenter? = null
    /**
     * Set when the user acts on the mini-game ad and consumed by checkZgResult on the next resume,
     * together with mZgAdActing.
     */
    internal var mZgMetarial: IEmbeddedMaterial? = null
    internal var mZgAdCallBack: ZgAdHolder.IZgAdCallBack? = null
    internal var mZgAdActing = false
    /**
     * Suppresses the automatic spin after the first wheel load, so opening the screen never spins
     * by itself; later reloads can.
     */
    internal var mIsFirst = true
    /**
     * Mirrors the persisted auto-rotate toggle; read when a reload finishes and in onResume.
     */
    internal var mIsAutoRotate = true
    private var mEmbededAdPresenter: EmbededAdPresenter? = null
    private var mSource: String? = ""

    companion object {
        /**
         * Daily cap on detainment dialogs; once the counter for today reaches 3, back press exits
         * directly.
         */
        const val KEY_DETAINMENT_MAX_TIMES = 3
        @JvmField
        val LUCKPAN_AUTO_BUT = PreferenceNames.get("")
        @JvmField
        val KEY_SOURCE = PreferenceNames.get("")
        @JvmField
        val KEY_DETAINMENT_LAST_DATE = PreferenceNames.get("")
        @JvmField
        val KEY_DETAINMENT_TIME_PAR_DAY = PreferenceNames.get("")

        @JvmStatic
        fun start(activity: Activity, source: String) {
            // When mock data is needed, the login page opens instead of the wheel.
            if (MockManager.isNeedMockData()) {
                MockManager.gotoLoginPage()
                return
            }
            val intent = Intent(activity, LuckPanActivity::class.java)
            intent.putExtra(PreferenceNames.get(""), source)
            activity.startActivity(intent)
        }
    }

    //数据请求
    private fun getWheelDraw() {
        // Requests one draw after tryLottery has disabled the start button; the offline, failure
        // and rejected-result paths re-enable it, while a good result leaves it disabled until
        // onRotateEnd.
        TLog.w(PreferenceNames.get(""), PreferenceNames.get(""))
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showMessage(this, PreferenceNames.get(""))
            findViewById<ImageView>(R.id.startIv).isEnabled = true
            return
        }
        // A still-active previous draw makes this call return, so repeated taps or an automatic
        // spin cannot run two draws at once.
        if (mWheelDrawSubscription != null) {
            if (!mWheelDrawSubscription!!.isUnsubscribed) {
                TLog.w(PreferenceNames.get(""), PreferenceNames.get(""))
                return
            }
        }
        mWheelDrawSubscription = DataRequstHelper.getWheelDraw(object : DataRequstHelper.IResponse<WheelDrawResult> {
            override fun onFail(errorReason: Int, error: Int) {
                TLog.w(PreferenceNames.get(""), PreferenceNames.get("") + errorReason + PreferenceNames.get("") + error)
                findViewById<ImageView>(R.id.startIv).isEnabled = true
            }

            override fun onSuccess(response: WheelDrawResult?) {
                TLog.w(PreferenceNames.get(""), (response != null).toString())
                // The response can arrive after the screen is gone; views are not touched then.
                if (!ContextUtil.activityIsAlive(this@LuckPanActivity)) return
                if (response != null) {
                    // A result with res false or a negative index is treated as a failed draw and
                    // no spin starts.
                    if (!response.res || response.index < 0) {
                        ToastUtil.showMessage(this@LuckPanActivity, PreferenceNames.get(""))
                        findViewById<ImageView>(R.id.startIv).isEnabled = true
                        return
                    }
                    //开始抽奖
                    CoinsStatRecorder.recordEventPair(PreferenceNames.get(""), PreferenceNames.get(""))
                    // The draw index is handed to the pan as its stopping position.
                    findViewById<RotatePan>(R.id.mRotatePan).startRotate(response.index)
                    // Stored for onRotateEnd; the spin ends later, so the dialog sees this result.
                    mWheelDrawResult = response
                    TLog.i(LuckPanActivity::class.java, PreferenceNames.get(""), taskId)
                    // 预取信息流广告
                    if (TextUtils.equals(response.getTask_id(), PreferenceNames.get(""))) {
                        if (mEmbededAdPresenter == null) {
                            mEmbededAdPresenter = EmbededAdPresenter()
                        }
                        mEmbededAdPresenter!!.prefetchTu(TuUtil.getCoinInfoInfoFlow(this@LuckPanActivity), null)
                    }
                }
            }

        })
        // Added to the base composite so onDestroy cancels it.
        mCompositeSubscription.add(mWheelDrawSubscription)
    }

    private fun getWheelMsgQuery() {
        // Loads wheel state; offline it only shows a toast, and the same in-flight guard as
        // getWheelDraw applies.
        TLog.w(PreferenceNames.get(""), PreferenceNames.get(""))
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showMessage(this, PreferenceNames.get(""))
            return
        }
        if (mWheelQuerySubscription != null) {
            if (!mWheelQuerySubscription!!.isUnsubscribed) {
                TLog.w(PreferenceNames.get(""), PreferenceNames.get(""))
                return
            }
        }
        mWheelQuerySubscription = DataRequstHelper.getWheelMsgQuery(object : DataRequstHelper.IResponse<WheelInfo> {
            override fun onFail(errorReason: Int, error: Int) {
                TLog.e(PreferenceNames.get(""), PreferenceNames.get("") + errorReason + PreferenceNames.get("") + error)
            }

            override fun onSuccess(response: WheelInfo?) {
                TLog.w(PreferenceNames.get(""), (response != null).toString())
                if (!ContextUtil.activityIsAlive(this@LuckPanActivity)) return
                if (response != null) {
                    // Any slot count other than 8 shows a toast and leaves the previous mWheelInfo
                    // and pan data in place.
                    if (response.getWheel_info().size != 8) {
                        ToastUtil.showMessage(this@LuckPanActivity, PreferenceNames.get(""));
                        return
                    }
                    mWheelInfo = response
                    PrefUtil.setKey(PreferenceNames.get(""), response.today_times)
                    // The pan's load callback decides whether to spin automatically.
                    findViewById<RotatePan>(R.id.mRotatePan).updateData(response.getWheel_info(), object : RotatePan.LoadDataListener {
                        override fun onFail() {
                            ToastUtil.showMessage(this@LuckPanActivity, PreferenceNames.get(""));
                        }

                        override fun onSuccess() {
                            TLog.w(PreferenceNames.get(""), PreferenceNames.get(""))
                            // Example: the first load has mIsFirst true, so no spin, then clears
                            // it; after a result dialog is dismissed, the reload calls tryLottery
                            // when auto-rotate is on, chaining spins until beyondLimit stops them.
                            if (mIsAutoRotate && !mIsFirst) {
                                tryLottery()
                            }
                            mIsFirst = false
                        }
                    })

                    // An effective of 0 hides the extra-award area; the GONE state of layout_extra
                    // also changes the ad margins in requestStreamAd.
                    if (response.effective == 0) {
                        findViewById<ExtraAwardView_v2>(R.id.extraAwardView_v2).visibility = View.INVISIBLE
                        findViewById<ConstraintLayout>(R.id.layout_extra).visibility = View.GONE
                    } else {
                        findViewById<ConstraintLayout>(R.id.layout_extra).visibility = View.VISIBLE
                        findViewById<ExtraAwardView_v2>(R.id.extraAwardView_v2).visibility = View.VISIBLE
                        findViewById<ExtraAwardView_v2>(R.id.extraAwardView_v2).updateView(response.getOther_reward(), response.today_times)
                    }

                    updateRemainTime(response.remainTimes())
                }
            }

        })
        mCompositeSubscription.add(mWheelQuerySubscription)
    }

    private fun initData() {
        // Auto-rotate defaults to on when never saved, and the button's selected state is synced
        // to it.
        mIsAutoRotate = PrefUtil.getKeyBoolean(LUCKPAN_AUTO_BUT, true)
        findViewById<View>(R.id.btn_auto_rotate).isSelected = mIsAutoRotate

        TLog.w(PreferenceNames.get(""), PreferenceNames.get("") + mIsAutoRotate)
        getWheelMsgQuery()
        // Starts the banner ad alongside the wheel query.
        initSteamAd()
    }

    private fun initSteamAd() {
        // With ads off, the container's parent is hidden and no presenter is created, so every
        // later requestStreamAd is a no-op.
        if (!AdUtils.isAdOpen()) {
            (findViewById<AdContainer>(R.id.adViewContainer)?.parent as View).visibility = View.GONE
            return
        }
        if (adCustomMaterialView == null) {
            adCustomMaterialView = AdCustomMaterialView(R.layout.lottery_ad_bbase_holder_new_user_patch_dialog)
        }

        // Created once; each requestStreamAd from onResume reuses it.
        if (embededAdPresenter == null) {
            embededAdPresenter = EmbededAdPresenter(TuUtil.getWheelPageInfoTu(this), false)
        }
        if (findViewById<ImageView>(R.id.mCloseAd) != null) {
            // Closing only hides the parent; a later successful fetch in requestStreamAd makes it
            // visible again.
            findViewById<ImageView>(R.id.mCloseAd).setOnClickListener {
                (findViewById<AdContainer>(R.id.adViewContainer)?.parent as View).visibility = View.GONE
            }
        }
        requestStreamAd()
    }

    private fun initViews() {
        // Every control routes to onClick, which tells them apart by view identity.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.startIv).setOnClickListener(this)
        findViewById<View>(R.id.btn_auto_rotate).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_feedback).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_rule).setOnClickListener(this)
        findViewById<RotatePan>(R.id.mRotatePan).setAnimationEndListener(this)
        // While the extra-award dialog is open the pan is released; on dismiss the wheel is
        // re-queried, refreshing counts and possibly starting an automatic spin.
        findViewById<ExtraAwardView_v2>(R.id.extraAwardView_v2).mOnExtraAwardListener = object : ExtraAwardView_v2.OnExtraAwardListener {
            override fun onAwardDialogShow() {
                TLog.w(TAG, "")
                findViewById<RotatePan>(R.id.mRotatePan).release()
            }

            override fun onAwardDialogDismiss() {
                TLog.w(TAG, "")
                getWheelMsgQuery()
            }
        }
    }

    internal fun tryLottery() {
        // Does nothing until a query has succeeded; at the daily limit it shows a toast and leaves
        // the button enabled.
        if (mWheelInfo != null) {
            //1.广告时候已达到每日上限
            if (mWheelInfo!!.beyondLimit()) {
                ToastUtil.showMessage(this@LuckPanActivity, PreferenceNames.get(""))
                return
            }
            // Disabled before the request to block double taps; getWheelDraw's failure paths or
            // onRotateEnd re-enable it.
            findViewById<ImageView>(R.id.startIv).isEnabled = false

            //数据请求
            getWheelDraw()
            // Today's date is written after getWheelDraw returns, including when that call exited
            // early offline or in flight.
            PrefUtil.setKey(PreferenceNames.get(""), DateUtil.today())
        }
    }

    override fun onClick(v: View) {
        // Each branch compares v by identity with a fresh findViewById lookup.
        if (v === findViewById<View>(R.id.iv_back)) {
            onBackPressed()
        } else if (v === findViewById<View>(R.id.startIv)) {
            CoinsStatRecorder.recordEventPair(PreferenceNames.get(""), PreferenceNames.get(""), Pair(KEY_SOURCE, mSource ?: ""))
            tryLottery()
        } else if (v === findViewById<View>(R.id.btn_auto_rotate)) {
            // Flips the toggle, persists it and mirrors it into mIsAutoRotate; it takes effect at
            // the next wheel reload or resume.
            v.isSelected = !v.isSelected
            TLog.w(PreferenceNames.get(""), PreferenceNames.get("") + v.isSelected)
            PrefUtil.setKey(LUCKPAN_AUTO_BUT, v.isSelected)
            mIsAutoRotate = v.isSelected
            if (mIsAutoRotate) {
                CoinsStatRecorder.recordEventPair(PreferenceNames.get(""), PreferenceNames.get(""))
            } else {
                CoinsStatRecorder.recordEventPair(PreferenceNames.get(""), PreferenceNames.get(""))

            }
        } else if (v === findViewById<View>(R.id.img_feedback)) {
            FeedBackActivity.start(this, "")
        } else if (v === findViewById<View>(R.id.tv_rule)) {
            // Opens the rules as an H5 page whose address comes from a string resource.
            ActsEnter.goToH5Page(getString(R.string.link_lucy_wheel_rule), PreferenceNames.get(""))
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_luck_pan)
        StatusBarUtil.changeStatusBarV2(this)
        // Listeners are set before initData starts the requests, so callbacks find wired views;
        // mSource is read afterwards and used only in stat events, the first right after it is
        // set.
        initViews()
        initData()
        if (intent != null && intent.extras != null) {
            mSource = intent.extras!!.getString(KEY_SOURCE)
        }
        CoinsStatRecorder.recordEventPair(PreferenceNames.get(""), PreferenceNames.get(""), Pair(KEY_SOURCE, mSource ?: ""));
        // Registers the mini-game ad callback and starts its first fetch.
        initZgAd()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Cancels pending draw and query subscriptions so their callbacks no longer run, then
        // drops the mini-game ad callback from the holder.
        mCompositeSubscription.clear()

        if (mZgAdCallBack != null) ZgAdHolder.getInstance().removeCallback(mZgAdCallBack)
    }

    /**
     * 微游戏广告相关
     */
    private fun initZgAd() {
        // On a successful fetch a dialog is shown; acting on it takes the material, runs the
        // action on benefit_root and marks it for checkZgResult, then removes this callback so
        // later fetches from onResume show no further dialog.
        mZgAdCallBack = object : ZgAdHolder.IZgAdCallBack {
            override fun onFetchSuccess() {
                TLog.i(PreferenceNames.get(""), PreferenceNames.get(""))

                ZgEggAdManager.showDialog(this@LuckPanActivity, PreferenceNames.get(""), object : IZgAdCallback {
                    override fun onAction() {
                        mZgMetarial = ZgAdHolder.getInstance().getMaterial(true)
                        if (mZgMetarial != null) {
                            ZgAdHolder.getInstance().action(findViewById(R.id.benefit_root))
                            mZgAdActing = true
                        }
                        if (mZgAdCallBack != null) {
                            ZgAdHolder.getInstance().removeCallback(mZgAdCallBack)
                        }
                    }
                })

            }

            override fun onDisable() {

            }
        }
        ZgAdHolder.getInstance().addAdCallBack(mZgAdCallBack)
        ZgAdHolder.getInstance().fetchAd(true)
    }

    override fun onResume() {
        super.onResume()

        // A persisted flag, when set, triggers one automatic spin if auto-rotate is on and is then
        // cleared, so it fires once per setting.
        var resetPause = PrefUtil.getKeyBoolean(PreferenceNames.get(""), false)
        if (resetPause) {
            if (mIsAutoRotate) tryLottery()
            PrefUtil.setKey(PreferenceNames.get(""), false)
        }

        // Requested on every resume; with no presenter this does nothing.
        requestStreamAd()

        // The pending mini-game result is checked before the next fetch is started.
        checkZgResult()
        ZgAdHolder.getInstance().fetchAd(false)
    }

    override fun onRotateEnd(complete: Boolean) {
        // The start button is re-enabled for every rotation end, complete or not; only a complete
        // rotation opens the result dialog.
        TLog.w(PreferenceNames.get(""), PreferenceNames.get("") + (mWheelDrawResult?.task_id ?: PreferenceNames.get("")) + PreferenceNames.get("") + complete)
        findViewById<ImageView>(R.id.startIv).isEnabled = true
        if (!complete) {
            return
        }

        if (isFinishing || isDestroyed) return
        try {
            // Dismissing the result dialog re-queries the wheel, which closes the spin loop; an
            // exception while showing is logged instead of crashing, with the button already
            // enabled.
            WheelResultDialog.showDialog(this, mWheelDrawResult, mEmbededAdPresenter, DialogInterface.OnDismissListener {
                TLog.w(PreferenceNames.get(""), PreferenceNames.get(""))
                getWheelMsgQuery()
            })
        } catch (e: Exception) {
            TLog.e(PreferenceNames.get(""), PreferenceNames.get("") + e.message)
            e.printStackTrace()
        }

    }

    private fun checkZgResult() {
        // One-shot: the flag is cleared first, so later resumes do not report again even when the
        // install check below fails.
        if (mZgAdActing && mZgMetarial != null) {
            mZgAdActing = false
            // For media type 0 the task finishes only if the package named by the material's
            // description is installed; other types finish unconditionally, and both record type
            // and description.
            if (mZgMetarial!!.getMediaType() == 0) { // 判断安装状态
                if (ZGUtils.isPackageInstalled(this@LuckPanActivity, mZgMetarial!!.getDescription())) {
                    ZgEggAdManager.finishTask(this@LuckPanActivity, PreferenceNames.get(""))
                    val infoMap = HashMap<String, Any>()
                    infoMap[KEY_SOURCE] = PreferenceNames.get("")
                    if (mZgMetarial != null) {
                        infoMap[PreferenceNames.get("")] = mZgMetarial!!.getMediaType()
                        infoMap[PreferenceNames.get("")] = mZgMetarial!!.getDescription()
                    }
                    CoinsStatRecorder.recordEvent(PreferenceNames.get(""), PreferenceNames.get(""), infoMap)
                }
            } else { //完成任务
                ZgEggAdManager.finishTask(this@LuckPanActivity, PreferenceNames.get(""))
                val infoMap = HashMap<String, Any>()
                infoMap[KEY_SOURCE] = PreferenceNames.get("")
                if (mZgMetarial != null) {
                    infoMap[PreferenceNames.get("")] = mZgMetarial!!.getMediaType()
                    infoMap[PreferenceNames.get("")] = mZgMetarial!!.getDescription()
                }
                CoinsStatRecorder.recordEvent(PreferenceNames.get(""), PreferenceNames.get(""), infoMap)
            }
        }
    }

    fun updateRemainTime(times: Int) {
        // Formats the remaining count into a string resource.
        findViewById<TextView>(R.id.leftTimeTv).text = resources.getString(R.string.luck_pan_left_time, times)
    }

    /**
     * STEAM广告
     */
    private fun requestStreamAd() {
        // Safe call, so nothing is requested when ads are off and no presenter exists.
        embededAdPresenter?.showEmbededAd(findViewById<AdContainer>(R.id.adViewContainer), adCustomMaterialView, object : IAdListener {
            override fun onFetchAdSuccess(mtl: IMaterial) {
                if (isDestroyed || isFinishing) {
                    return
                }
                // Only embedded materials are rendered; other material types leave the container
                // as it is.
                if (mtl is IEmbeddedMaterial) {
                    val parent = findViewById<AdContainer>(R.id.adViewContainer)?.parent as View
                    parent.visibility = View.VISIBLE
                    val params = parent.layoutParams as ConstraintLayout.LayoutParams
                    // With the extra-award area gone the ad gets 10dp top and bottom margins,
                    // otherwise only a bottom margin, converted from dp to pixels.
                    if (findViewById<ConstraintLayout>(R.id.layout_extra).visibility == View.GONE)
                        params.setMargins(0, DensityUtil.dip2px(10), 0, DensityUtil.dip2px(10))
                    else {
                        params.setMargins(0, 0, 0, DensityUtil.dip2px(10))
                    }
                    parent.layoutParams = params
                    val view = findViewById<AdContainer>(R.id.adViewContainer).findViewById<ImageView>(R.id.ad_image)
                    val url = mtl.bannerUrl
                    // The banner image loads at high priority with corners rounded by 8 into the
                    // ad_image view inside the container.
                    Glide.with(this@LuckPanActivity)
                            .load(url)
                            .transform(GlideRoundTransform(this@LuckPanActivity, 8))
                            .priority(Priority.HIGH)
                            .into(view)

                }
            }

            override fun onFetchAdFailed() {
                (findViewById<AdContainer>(R.id.adViewContainer)!!.parent as View).visibility = View.GONE
            }

            override fun onAdDisable() {}

            override fun onAdClick() {

            }
        })
    }

    //发送后台全屏事件
    private fun sendBackFullAd() {
        // Posts the full-screen ad event only under the new full-ad strategy.
        if (ActsEzalterUtil.isNewFulladStrategy())
            LiveEventBus.get<Any>(PreferenceNames.get("")).post(PreferenceNames.get(""))
    }

    override fun onBackPressed() {
        // Outside the wheel4 experiment, back press posts the event and exits without any dialog.
        if (!ActsEzalterUtil.isWheel4()) {
            TLog.w(TAG, PreferenceNames.get(""))
            sendBackFullAd()
            super.onBackPressed()
            return
        }
        // The pan is released before any dialog can appear.
        findViewById<RotatePan>(R.id.mRotatePan).release()
        val lastDetainmentDate = PrefUtil.getKeyString(KEY_DETAINMENT_LAST_DATE, "")
        val timesParDay = PrefUtil.getKeyInt(KEY_DETAINMENT_TIME_PAR_DAY, 0)

        TLog.i(TAG, PreferenceNames.get("") + lastDetainmentDate + PreferenceNames.get("") + (DateUtil.today() == lastDetainmentDate) + PreferenceNames.get("") + timesParDay)

        // Example: last date is today and the count is 3, so back exits directly.
        if (DateUtil.today() == lastDetainmentDate && timesParDay >= KEY_DETAINMENT_MAX_TIMES) {
            TLog.w(TAG, PreferenceNames.get("") + timesParDay + " ")
            sendBackFullAd()
            super.onBackPressed()
            return
        }

        var timesParDayTemp: Int
        // Same day increments the stored count, for example 1 to 2; a new day resets the count to
        // 1 and stores today's date.
        if (DateUtil.today() == lastDetainmentDate) {
            timesParDayTemp = timesParDay + 1
            PrefUtil.setKey(KEY_DETAINMENT_TIME_PAR_DAY, timesParDayTemp)
            TLog.i(TAG, PreferenceNames.get("") + timesParDayTemp + " ")
        } else {
            PrefUtil.setKey(KEY_DETAINMENT_TIME_PAR_DAY, 1)
            PrefUtil.setKey(KEY_DETAINMENT_LAST_DATE, DateUtil.today())
            timesParDayTemp = 1
            TLog.i(TAG, PreferenceNames.get(""))
        }
        // First other reward whose status is 1, or null when there is none or no wheel info.
        val otherRewardInfo = mWheelInfo?.getOther_reward()?.firstOrNull() { info -> info.status == 1 }
        TLog.i(TAG, PreferenceNames.get("") + otherRewardInfo + " ")
        // Trace: count 1 or 3 shows the envelope guide; count 2 shows it only with no status-1
        // reward; otherwise a status-1 reward opens the reward dialog, and with none the screen
        // exits.
        if (timesParDayTemp == 1 || timesParDayTemp == 3 || (timesParDayTemp == 2 && otherRewardInfo == null)) { //首次第3次，推荐开信封, 第二次推荐开信封的要排除已有任务完成的
            GuessEnvelopeGuideDialog(this, object : OnDialogClickListener<Boolean> {
                // Confirm opens the envelope activity while this screen stays; close posts the
                // event and leaves.
                override fun onConfirm(data: Boolean) {
                    TLog.i(TAG, PreferenceNames.get(""))
                    RandomEnvelopeActivity.start(this@LuckPanActivity)
                }

                override fun onClose() {
                    TLog.i(TAG, PreferenceNames.get(""))
                    sendBackFullAd()
                    super@LuckPanActivity.onBackPressed()
                }
            }).show()

        } else if (otherRewardInfo != null) { //其他时间需要判断是否有红点，有的情况完成任务的红点提醒，没有的情况直接返回
            // The reward dialog is shown with type 5; dismissing it records a stat and leaves,
            // success re-queries the wheel, and the stat after show records that it was displayed.
            WheelResultDialog(this, otherRewardInfo, 5, null, DialogInterface.OnDismissListener {
                TLog.i(TAG, PreferenceNames.get(""))
                CoinsStatRecorder.recordEventPair(PreferenceNames.get(""), PreferenceNames.get(""), Pair(PreferenceNames.get(""), PreferenceNames.get("")))
                sendBackFullAd()
                super.onBackPressed()
            }, OnSuccessListener {
                TLog.i(TAG, PreferenceNames.get(""))
                getWheelMsgQuery()
            }).show()
            CoinsStatRecorder.recordEventPair(PreferenceNames.get(""), PreferenceNames.get(""), Pair(PreferenceNames.get(""), PreferenceNames.get("")))
        } else {
            TLog.e(TAG, PreferenceNames.get(""))
            sendBackFullAd()
            super.onBackPressed()
            return
        }

    }

}

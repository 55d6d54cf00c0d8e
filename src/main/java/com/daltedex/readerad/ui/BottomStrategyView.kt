/*
 * Bottom-of-screen RelativeLayout that shows a native ad and refreshes it on a repeating timer.
 * The secondary constructors inflate the layout, put the custom material view's root into the ad
 * container, look up the child views and create the presenter. checkShowAD then either shows a
 * cover image, or applies a theme and starts the timer. Each tick asks the presenter to show an ad
 * into the container and, on success, loads the banner image with Glide. Detaching from the window
 * clears the timer subscription and destroys the ad for mTu.
 */
package com.daltedex.readerad.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.daltedex.readerad.InfoManager
import com.daltedex.readerad.R
import com.daltedex.readerad.ads.presenter.EmbededAdPresenter
import com.daltedex.readerad.ads.view.AdBottomCustomMaterialView
import com.daltedex.readerad.ads.view.AdContainer
import com.daltedex.readerad.ads.listener.IAdListener
import com.daltedex.readerad.eventbut.BottomTheme
import com.mobutils.android.mediation.api.IEmbeddedMaterial
import com.mobutils.android.mediation.api.IMaterial
import com.tool.matrix_magicring.PreferenceNames
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Observer
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription

/**
 * Only the one- and two-argument constructors call initUI; creating the view through this
 * three-argument constructor directly leaves the lateinit views and presenter unset.
 */
class BottomStrategyView(context: Context?, attrs: AttributeSet?, defValue: Int) :
    RelativeLayout(context!!, attrs, defValue) {

    var TAG = PreferenceNames.decode("")
    private var mCompositeSubscription = CompositeSubscription()
    var mTu: Int
    /**
     * Set back to 0 at the start of every timer tick.
     */
    var mRefetchIndex = 0
    private val mRefetchCount = 3
    constructor(context: Context, attr: AttributeSet) : this(context, attr, 0) {
        initUI()
    }

    constructor(context: Context) : this(context, null, 0) {
        initUI()
    }

    /**
     * Runs before the secondary constructor bodies, so mTu is set before initUI;
     * InfoManager.linkInterface must already be non-null or the !! throws.
     */
    init {
        val linkInterface = InfoManager.linkInterface!!
        mTu = linkInterface.getTu().bottomTu
    }


    lateinit var mCustomView: AdBottomCustomMaterialView
    lateinit var mAdContainer: AdContainer
    lateinit var bottomPresenter: EmbededAdPresenter
    /**
     * startTimer returns early once this is true, so repeated checkShowAD calls keep a single
     * interval running.
     */
    private var isTimerOn = false
    lateinit var ivAd: ImageView
    private lateinit var ivAdIcon: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvDesc: TextView
    private lateinit var tvToView: TextView
    private lateinit var mBg: View
    private lateinit var iCoverImg: ImageView

    private fun startTimer(seconds: Int) {
        if (isTimerOn) return
        val subscription: Subscription =
            Observable.interval(0, seconds.toLong(), TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Any?> {
                    override fun onCompleted() {}

                    override fun onError(e: Throwable) {}

                    override fun onNext(o: Any?) {
                        // interval emits Long values; this casts and delegates to the Long
                        // overload below.
                        onNext((o as Number).toLong())
                    }

                    fun onNext(number: Long) {
                        mRefetchIndex = 0
                        // The same container and custom view are passed on every tick, so each
                        // refresh reuses one material view.
                        bottomPresenter.showEmbededAd(mTu, mAdContainer,
                            mCustomView, object : IAdListener {
                                override fun onFetchAdFailed() {
                                }

                                override fun onAdClick() {
                                }

                                override fun onFetchAdSuccess(material: IMaterial?) {
                                    // Only embedded materials with a non-empty banner URL get an
                                    // image loaded into ivAd; otherwise ivAd is left as it was.
                                    if (material is IEmbeddedMaterial) {
                                        if (!TextUtils.isEmpty(material.getBannerUrl())) {
                                            Glide.with(context)
                                                .load(material.getBannerUrl())
                                                .into(ivAd)
                                        }
                                    }
                                }
                            })
                        bindView()
                        Log.i(TAG, PreferenceNames.decode(""))
                    }

                })
        // Keeping the subscription here lets onDetachedFromWindow stop the interval with clear().
        mCompositeSubscription.add(subscription)
        isTimerOn = true
    }

    // 绑定原生广告的View
    fun bindView() {
        ivAd = findViewById(R.id.iv_ad)
        ivAdIcon = findViewById(R.id.iv_ad_icon)
        tvTitle = findViewById(R.id.tv_ad_title)
        tvDesc = findViewById(R.id.tv_ad_desc)
        tvToView = findViewById(R.id.tv_ad_to_view)
        mBg = findViewById(R.id.background)
        iCoverImg = findViewById(R.id.cover_mg)
    }

    /**
     * When isShowAD is false, the cover image is shown and the method returns without applying the
     * theme or touching the timer.
     */
    fun checkShowAD(isShowAD: Boolean, interval: Int, bottomTheme: BottomTheme?) {
        Log.i(TAG, PreferenceNames.decode("") + isShowAD + PreferenceNames.decode("") + interval)
        if (!isShowAD) {
            iCoverImg.visibility = View.VISIBLE
            return
        }
        takeTheme(bottomTheme)
        iCoverImg.visibility = View.GONE
        startTimer(interval)
    }

    /**
     * The layout must be inflated first so ad_container exists, and the custom view's root is
     * added before bindView so ids from both layouts can be found through this view.
     */
    fun initUI() {
        View.inflate(context, R.layout.bottom_strategy_layout, this)
        mAdContainer = findViewById(R.id.ad_container)
        mCustomView = AdBottomCustomMaterialView(R.layout.module_ad_bottom_layout)
        mAdContainer.addView((mCustomView as AdBottomCustomMaterialView).rootView)
        bindView()
        bottomPresenter = EmbededAdPresenter()
        bottomPresenter.setPfLog(context)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mCompositeSubscription.clear()
        bottomPresenter.destroyAd(mTu)
    }

    fun takeTheme(bottomTheme: BottomTheme?) {
        // Nothing is themed while the view is GONE.
        if (visibility == GONE) return
        // A null theme leaves all colours unchanged; every field used with !! must be set or it
        // throws, while mBgBackColor is optional.
        if (bottomTheme != null) {
            mAdContainer.setBackgroundColor(
                ContextCompat.getColor(
                    context, bottomTheme.llAdBackColor!!
                )
            )
            tvTitle.setTextColor(
                ContextCompat.getColor(
                    context, bottomTheme.tvTextColor!!
                )
            )
            tvDesc.setTextColor(
                ContextCompat.getColor(
                    context, bottomTheme.tvDescColor!!
                )
            )
            // tvToBackColor is read as a drawable resource, not a colour.
            tvToView.background = (
                    ContextCompat.getDrawable(
                        context, bottomTheme.tvToBackColor!!
                    )
                    )
            if (bottomTheme.mBgBackColor != null) {
                mBg.setBackgroundColor(
                    ContextCompat.getColor(
                        context, bottomTheme.mBgBackColor!!
                    )
                )
            }
            // rootBackColor is applied as a background resource id.
            setBackgroundResource(bottomTheme.rootBackColor!!)
        }
    }
}

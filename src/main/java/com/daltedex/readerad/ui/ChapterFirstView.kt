/*
 * Shows one embedded ad inside a reader chapter frame and lets the user close it. The constructor
 * inflates the layout, places a custom material view inside the ad container and binds child views
 * with no presenter. `showAD` hands the ad to the presenter, then binds again so the close button
 * records against that presenter and the ad's `mediationSpace`. `fillADView` fills in the text and
 * images, and `changeAdTheme` recolors the bound views. All of these read the views that
 * `bindView` looks up, so it must run before them.
 */
package com.daltedex.readerad.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.daltedex.dialer.base.baseutil.BaseUtil
import com.daltedex.readerad.R
import com.daltedex.readerad.ads.presenter.EmbededAdPresenter
import com.daltedex.readerad.ads.view.AdContainer
import com.daltedex.readerad.ads.view.AdFirstCustomMaterialView
import com.daltedex.readerad.constant.ViewHeight
import com.daltedex.readerad.eventbut.BaseThemeEvent
import com.daltedex.readerad.eventbut.FirstTheme
import com.daltedex.readerad.interfaces.IBottomAdEvent
import com.daltedex.readerad.interfaces.IReDrawView
import com.daltedex.readerad.util.AdStat
import com.daltedex.readerad.util.DimentionUtil
import com.daltedex.readerad.util.UIUtils
import com.daltedex.readerad.ads.listener.IAdListener
import com.daltedex.readerad.InfoManager
import com.mobutils.android.mediation.api.IEmbeddedMaterial
import com.mobutils.android.mediation.api.IMaterial
import com.tool.matrix_magicring.PreferenceNames

class ChapterFirstView(context: Context, viewType: Int, viewTag: String) : AdBaseView(context, viewType, viewTag) {

    /**
     * Only the theme touches this, setting it to the half-space background color.
     */
    private var mHalfLayout: ViewGroup? = null

    private var mAdTitle: TextView? = null
    private var mAdDesc: TextView? = null
    private var mAd: TextView? = null
    private var mAdImage: ImageView? = null
    private var mAdButtonTextView: TextView? = null
    private var mCloseButtton: ImageView? = null
    private var mIvAdIcon: ImageView? = null
    /**
     * Shown or hidden by `mediaType` in `showAD`, which dereferences it with `!!`, so the layout
     * must contain `R.id.banner`.
     */
    private var mBanner: View? = null

    /**
     * `inflate` attaches the frame to this view before `ad_container` is looked up. The custom
     * root view is added before `bindView`, so lookups can also reach views inside it. With a null
     * presenter, a close before `showAD` skips `recordADClose`.
     */
    init {
        mViewHeight = ViewHeight.FIRST
        inflate(context, R.layout.layout_first_frame, this)
        mCustomRootView = AdFirstCustomMaterialView(R.layout.module_ad_chapter_video_layout)
        findViewById<AdContainer>(R.id.ad_container).addView(mCustomRootView!!.rootView)
        bindView(null, 0)
    }

    /**
     * Any theme event other than `FirstTheme` is ignored. Each color id is force-unwrapped, so a
     * `FirstTheme` with a null field throws.
     */
    override fun changeAdTheme(firstTheme: BaseThemeEvent?) {
        if (firstTheme is FirstTheme) {
            mHalfLayout?.setBackgroundColor(ContextCompat.getColor(context, firstTheme.halfBackground!!))
            mAdDesc?.setTextColor(ContextCompat.getColor(context, firstTheme.adDescTextColor!!))
            mAdTitle?.setTextColor(ContextCompat.getColor(context, firstTheme.adTitleTextColor!!))
            mAd?.setTextColor(ContextCompat.getColor(context, firstTheme.adColor!!))
            mAd?.background = UIUtils.createStrokeShape(ContextCompat.getColor(context, firstTheme.adBackground!!), 3)
            mAdButtonTextView?.background = UIUtils.createColorsShape(
                    ContextCompat.getColor(context, firstTheme.adButtonBackground1!!),
                    ContextCompat.getColor(context, firstTheme.adButtonBackground2!!),
                    36)
            // The button text color goes through `UIUtils.getColor`, while every other color here
            // uses `ContextCompat` with this view's context.
            mAdButtonTextView?.setTextColor(UIUtils.getColor(firstTheme.adButtonTextColor!!))
        }
    }

    /**
     * Views are looked up again on every call. Setting a new click listener replaces the old one,
     * so the close handler always uses the latest presenter and `tu`.
     */
    fun bindView(commercialAdPresenter: EmbededAdPresenter?, tu: Int) {
        mHalfLayout = findViewById(R.id.chapter_half_space)
        mIvAdIcon = findViewById(R.id.iv_ad_icon)
        mAdTitle = findViewById(R.id.ad_title)
        mAdDesc = findViewById(R.id.ad_desc)
        mAd = findViewById(R.id.ad_icon)
        mAdButtonTextView = findViewById(R.id.ad_detail_button)
        mAdImage = findViewById(R.id.ad_image_container)
        mBanner = findViewById(R.id.banner)
        mCloseButtton = findViewById(R.id.close_video_button)

        // On close, the ad view is removed, the listener is told which tag closed, the presenter
        // records the close if one is set, and then a stat is recorded.
        mCloseButtton?.setOnClickListener {
            removeADView()
            mIAdEvent?.onAdClose(mViewTag)
            commercialAdPresenter?.recordADClose(tu)
            AdStat.record(PreferenceNames.decode(""), PreferenceNames.decode(""), PreferenceNames.decode(""))
        }
    }

    /**
     * The banner is loaded twice. The first load is cropped into the image view at full width by
     * 160 dp. The second only decodes a bitmap, and its ready callback asks `mIReDrawView` to
     * redraw. The bitmap itself is dropped.
     */
    override fun fillADView(ad: IEmbeddedMaterial, commercialAdPresenter: EmbededAdPresenter?, mIReDrawView: IReDrawView?) {
        visibility = View.VISIBLE
        mAdTitle?.text = ad.title
        mAdDesc?.text = ad.description
        Glide.with(BaseUtil.getAppContext())
                .load(ad.bannerUrl)
                .override(DimentionUtil.getFullWidth(), DimentionUtil.dp2px(160))
                .centerCrop()
                .into(mAdImage!!)
        Glide.with(BaseUtil.getAppContext())
                .asBitmap()
                .load(ad.bannerUrl)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onLoadStarted(placeholder: Drawable?) {
                    }

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        mIReDrawView?.onReDrawView()
                    }
                })
    }

    /**
     * A null ad leaves the view untouched.
     */
    override fun showAD(ad: IEmbeddedMaterial?, commercialAdPresenter: EmbededAdPresenter) {
        if (ad != null) {
            // The presenter renders into `ad_container` using the custom root view. Clicks are
            // forwarded to `InfoManager.linkInterface` when it is set, and both fetch callbacks do
            // nothing.
            commercialAdPresenter.showEmbeded(ad, findViewById(R.id.ad_container), mCustomRootView, object : IAdListener {
                override fun onAdClick() {
                    InfoManager.linkInterface?.onAdClick()
                }

                override fun onFetchAdFailed() {

                }

                override fun onFetchAdSuccess(material: IMaterial?) {

                }
            })
            // Binding after `showEmbeded` ties the close button to this presenter and the ad's
            // `mediationSpace`.
            bindView(commercialAdPresenter, ad.mediationSpace)
            visibility = View.VISIBLE
            // Only when `mediaType` is 0 are the banner images loaded and `mBanner` hidden. Any
            // other value shows `mBanner` and loads nothing here.
            if (ad.mediaType == 0) {
                Glide.with(BaseUtil.getAppContext())
                        .load(ad.bannerUrl)
                        .override(DimentionUtil.getFullWidth(), DimentionUtil.dp2px(160))
                        .centerCrop()
                        .into(mAdImage!!)
                Glide.with(BaseUtil.getAppContext())
                        .asBitmap()
                        .load(ad.bannerUrl)
                        .into(object : SimpleTarget<Bitmap>() {
                            override fun onLoadStarted(placeholder: Drawable?) {
                            }

                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                mIReDrawView?.onReDrawView()
                            }
                        })
                mBanner!!.visibility = View.GONE
            } else {
                mBanner!!.visibility = View.VISIBLE
            }

            // The button text is replaced only when the action title equals the install string.
            // Otherwise it keeps its layout text.
            if (TextUtils.equals(ad.actionTitle, context.getString(R.string.install))) {
                mAdButtonTextView?.text = PreferenceNames.decode("")
            }

            // Applies only when the view's context implements `IBottomAdEvent`, which is then told
            // `checkShowBottomAD(false)`.
            if (context is IBottomAdEvent) {
                (context as IBottomAdEvent).checkShowBottomAD(false)
            }
        }
    }

}

/*
 * Renders an embedded ad at a chapter's end inside a frame whose AdContainer holds a custom
 * material view built from its own layout. The constructor inflates the frame, attaches the
 * material view and caches the child views. changeAdTheme recolors those views from an EndTheme,
 * while fillADView and showAD put the ad's texts and banner into them. showAD first hands the
 * container and material view to the presenter, then looks up the child views again, loads the
 * banner twice through Glide, asks the host about the bottom ad, and finally records a stat.
 */
package com.daltedex.readerad.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.daltedex.dialer.base.baseutil.BaseUtil
import com.daltedex.readerad.InfoManager
import com.daltedex.readerad.R
import com.daltedex.readerad.ads.listener.IAdListener
import com.daltedex.readerad.ads.presenter.EmbededAdPresenter
import com.daltedex.readerad.ads.view.AdContainer
import com.daltedex.readerad.ads.view.AdEndCustomMaterialView
import com.daltedex.readerad.constant.ViewHeight
import com.daltedex.readerad.eventbut.BaseThemeEvent
import com.daltedex.readerad.eventbut.EndTheme
import com.daltedex.readerad.interfaces.IBottomAdEvent
import com.daltedex.readerad.interfaces.IReDrawView
import com.daltedex.readerad.util.AdStat
import com.daltedex.readerad.util.DimentionUtil
import com.daltedex.readerad.util.UIUtils
import com.mobutils.android.mediation.api.IEmbeddedMaterial
import com.mobutils.android.mediation.api.IMaterial
import com.tool.matrix_magicring.PreferenceNames

class ChapterEndOldView(context: Context, viewType: Int, viewTag: String) : AdBaseView(context, viewType, viewTag) {

    private var mAdSpace: RelativeLayout? = null
    private var mAdLayout: RelativeLayout? = null

    private var mAdImage: ImageView? = null
    private var mAdTitle: TextView? = null
    private var mAdDesc: TextView? = null
    private var mAdButtonTextView: TextView? = null

    /**
     * These two are non-null vals assigned once in init, after bindView has run, and bindView
     * never looks them up again.
     */
    private val mAdClick: FrameLayout//广告
    private val mAdIcon: TextView //广告
    private var mIvAdIcon: ImageView? = null//广告

    /**
     * bindView runs only after the material view is attached, so its lookups can reach views
     * inside that view as well as views in the frame.
     */
    init {
        mViewHeight = ViewHeight.END_OLD
        View.inflate(context, R.layout.layout_end_frame, this)
        mCustomRootView = AdEndCustomMaterialView(R.layout.module_chapter_ad_view_old)
        findViewById<AdContainer>(R.id.ad_container).addView(mCustomRootView!!.rootView)

        bindView()
        mAdClick = findViewById(R.id.ad_click)
        mAdIcon = findViewById(R.id.chapter_ad_ad)


    }

    /**
     * Caches child views by id, and each field stays null if its id is not found. Later code
     * reaches them through ?. except mAdImage, which the Glide calls unwrap with !!.
     */
    fun bindView() {
        mAdSpace = findViewById(R.id.chapter_ad_space)

        mAdLayout = findViewById(R.id.chapter_ad)

        mAdImage = findViewById(R.id.chapter_ad_image)
        mIvAdIcon = findViewById(R.id.iv_ad_icon)

        mAdTitle = findViewById(R.id.chapter_ad_title)
        mAdDesc = findViewById(R.id.chapter_ad_desc)
        mAdButtonTextView = findViewById(R.id.ad_detail_button)
    }

    /**
     * Only EndTheme events change anything. Every color field is force-unwrapped, so a null
     * resource id throws. The icon gets a stroke shape built with 3, and the button gets a
     * two-color shape built with 36.
     */
    override fun changeAdTheme(endTheme: BaseThemeEvent?) {
        if (endTheme is EndTheme) {
            mAdSpace?.background = ContextCompat.getDrawable(context, endTheme.mainColor!!)

            mAdTitle?.setTextColor(ContextCompat.getColor(context, endTheme.oldAdTitleColor!!))
            mAdDesc?.setTextColor(ContextCompat.getColor(context, endTheme.oldAdDescColor!!))
            mAdIcon.setTextColor(ContextCompat.getColor(context, endTheme.oldAdIconColor!!))

            mAdIcon.background = UIUtils.createStrokeShape(ContextCompat.getColor(context, endTheme.oldAdIconBackground!!), 3)

            mAdButtonTextView?.background = UIUtils.createColorsShape(ContextCompat.getColor(context, endTheme.oldAdButtonBackground1!!), ContextCompat.getColor(context, endTheme.oldAdButtonBackground2!!), 36)

            mAdButtonTextView?.setTextColor(ContextCompat.getColor(context, endTheme.oldAdButtonTextColor!!))

        }
    }

    /**
     * Puts the ad's description in the title view and its title in the description view. It then
     * loads bannerUrl twice: once resized to 90x60 dp and center-cropped into the image, and once
     * as a bitmap whose arrival calls the passed redraw callback if it is not null.
     */
    override fun fillADView(ad: IEmbeddedMaterial, commercialAdPresenter: EmbededAdPresenter?, mIReDrawView: IReDrawView?) {

        mAdTitle?.text = ad.description
        mAdDesc?.text = ad.title

        mAdButtonTextView?.isVisible = true
        // Both loads use the application context, so Glide binds them to the application lifecycle
        // rather than to this view.
        Glide.with(BaseUtil.getAppContext()).load(ad.bannerUrl)
            .override(DimentionUtil.dp2px(90), DimentionUtil.dp2px(60))
            .centerCrop()
            .into(mAdImage!!)
        Glide.with(BaseUtil.getAppContext()).asBitmap().load(ad.bannerUrl)
            .into(object : SimpleTarget<Bitmap?>() {
                override fun onLoadStarted(placeholder: Drawable?) {}
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap?>?
                ) {
                    if (mIReDrawView != null) {
                        mIReDrawView.onReDrawView()
                    }
                }
            })

    }

    /**
     * ad is nullable here but is force-unwrapped for the banner, so a null ad throws only after
     * the presenter call and the button text step.
     */
    override fun showAD(
        ad: IEmbeddedMaterial?,
        adPresenter: EmbededAdPresenter
    ) {
        // Clicks are forwarded to InfoManager.linkInterface. Fetch success and fetch failure are
        // ignored.
        adPresenter.showEmbeded(
            ad,
            findViewById<AdContainer>(R.id.ad_container),
            mCustomRootView,
            object : IAdListener {
                override fun onFetchAdSuccess(material: IMaterial?) {

                }

                override fun onFetchAdFailed() {
                }

                override fun onAdClick() {
                    InfoManager.linkInterface?.onAdClick()
                }
            })

        // The child views are looked up again after the presenter runs, so the fields refer to the
        // views the tree holds now.
        bindView()


        // The button text is replaced only when actionTitle equals the install string. A null
        // actionTitle never matches, so it leaves the text unchanged.
        if (TextUtils.equals(ad?.actionTitle, context.getString(R.string.install))) {
            mAdButtonTextView?.text = PreferenceNames.get("")
        }

        mAdButtonTextView?.isVisible = true
        Glide.with(BaseUtil.getAppContext()).load(ad!!.bannerUrl)
            .override(DimentionUtil.dp2px(90), DimentionUtil.dp2px(60))
            .centerCrop()
            .into(mAdImage!!)
        Glide.with(BaseUtil.getAppContext()).asBitmap().load(ad.bannerUrl)
            .into(object : SimpleTarget<Bitmap?>() {
                override fun onLoadStarted(placeholder: Drawable?) {}
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap?>?
                ) {
                    mIReDrawView?.onReDrawView()
                }
            })

        mAdButtonTextView?.isVisible = true
        // Only a host context that implements IBottomAdEvent is told, with false, to re-check its
        // bottom ad.
        if (context is IBottomAdEvent)
            (context as IBottomAdEvent).checkShowBottomAD(false)

        // The stat is recorded after the display setup, on every call.
        AdStat.record(
            PreferenceNames.get(""),
            PreferenceNames.get(""),
            PreferenceNames.get("")
        )
    }
}

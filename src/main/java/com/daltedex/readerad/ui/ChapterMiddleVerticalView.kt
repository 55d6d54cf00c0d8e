/*
 * Shows an embedded ad material in a vertical chapter-middle layout inside the reader. The init
 * block inflates the layout, adjusts margins and creates the custom material view, then adds it to
 * the ad container. Later, showAD passes the ad to renderView, which sets which tips are visible,
 * binds the material through the presenter and asks for a redraw. It then loads the icon and
 * banner with Glide, unless the ad is a strip material. changeAdTheme recolours the tips and the
 * button when a FullTheme event arrives.
 */
package com.daltedex.readerad.ui

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.daltedex.business.func.carrack.BBaseMaterialViewCompatV2
import com.daltedex.readerad.R
import com.daltedex.readerad.ads.listener.IAdListener
import com.daltedex.readerad.ads.presenter.EmbededAdPresenter
import com.daltedex.readerad.ads.view.AdChapterMiddleMaterailView
import com.daltedex.readerad.constant.ViewTag
import com.daltedex.readerad.eventbut.BaseThemeEvent
import com.daltedex.readerad.eventbut.FullTheme
import com.daltedex.readerad.ext.getColor
import com.daltedex.readerad.ext.dp2px
import com.daltedex.readerad.interfaces.IBottomAdEvent
import com.daltedex.readerad.interfaces.IReDrawView
import com.daltedex.readerad.util.CornerTransform
import com.daltedex.readerad.util.DimentionUtil
import com.daltedex.readerad.util.RoundedTransform
import com.daltedex.readerad.util.UIUtils
import com.daltedex.readerad.widget.ReaderImageView
import com.mobutils.android.mediation.api.IEmbeddedMaterial
import com.mobutils.android.mediation.api.IMaterial
import com.mobutils.android.mediation.api.IStripMaterial
import com.tool.matrix_magicring.PreferenceNames

class ChapterMiddleVerticalView(context: Context, viewType: Int, viewTag: String) :
    ChapterMiddleFullBaseView(context, viewType, viewTag) {
    private val TAG = PreferenceNames.get("")

    init {
        LayoutInflater.from(context).inflate(R.layout.ad_chapter_middle_layout_v, this)
        val frameLayout = findViewById<CardView>(R.id.out_banner)
        val frameParams = frameLayout.layoutParams as ConstraintLayout.LayoutParams
        val bb_view = findViewById<ConstraintLayout>(R.id.root_bb_view)
        val params = bb_view.layoutParams as LinearLayout.LayoutParams
        // On wide screens the root view is inset 55dp on each side; the params are assigned back
        // so the new margins take effect.
        if (isWideScreen()) {
            params.marginStart = DimentionUtil.dp2px(55)
            params.marginEnd = DimentionUtil.dp2px(55)
            bb_view.layoutParams = params
        }
        // The explicit == true means only a true result adds the 25dp top margin to the banner
        // card.
        if (isHaveBottomView() == true) {
            frameParams.topMargin = DimentionUtil.dp2px(25)
            frameLayout.layoutParams = frameParams
        }
        // The material view is created once here, and later code dereferences it with !!, so
        // showAD must not run before construction finishes.
        mCustomRootView =
            AdChapterMiddleMaterailView(R.layout.module_ad_chapter_middle_layout_v, 0.5625f);
        findViewById<BBaseMaterialViewCompatV2>(R.id.ad_container).addView(mCustomRootView!!.rootView)
    }


    private fun renderView(
        ad: IEmbeddedMaterial,
        commercialAdPresenter: EmbededAdPresenter,
        iReDrawView: IReDrawView?
    ) {
        // The watch-video tips and the continue-reading text never show together; without the
        // tips, continue-reading appears only for the FULL tag.
        if (isHaveWatchVideoNoAd()) {
            showFullAdTips(findViewById<TextView>(R.id.full_ad_tips))
            findViewById<TextView>(R.id.tv_continue_reading).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.full_ad_tips).visibility = View.GONE
            findViewById<TextView>(R.id.tv_continue_reading).visibility =
                if (mViewTag == ViewTag.FULL) View.VISIBLE else View.GONE
        }
        findViewById<TextView>(R.id.time_tips).visibility =
            if (mViewTag == ViewTag.END_FULL) View.VISIBLE else View.GONE
        // For END_FULL, a host that implements IBottomAdEvent is told checkShowBottomAD(false).
        if (mViewTag == ViewTag.END_FULL && context is IBottomAdEvent) {
            (context as IBottomAdEvent).checkShowBottomAD(false)
        }
        val audioView = findViewById<ImageView>(R.id.audio_control)
        initVideoAudio(ad, audioView)
        // The listener callbacks are empty, so fetch results and clicks cause no further work in
        // this view.
        commercialAdPresenter.showEmbeded(
            ad,
            findViewById<BBaseMaterialViewCompatV2>(R.id.ad_container),
            mCustomRootView,
            object : IAdListener {

                override fun onFetchAdSuccess(material: IMaterial?) {
                }

                override fun onFetchAdFailed() {
                }

                override fun onAdClick() {
                }
            })
        // The redraw runs after the material is bound but before any image loads, and it runs for
        // strip materials as well.
        iReDrawView?.onReDrawView()
        // For a strip material the method stops here, so the icon, the CTA text, the banner
        // visibility and the banner image are left as they were.
        if (ad is IStripMaterial) {
            return
        }
        // Glide.with rejects a destroyed Activity, so the image loading below is skipped once the
        // host Activity is gone.
        context?.let {
            if (it is Activity
                && it.isDestroyed
            ) {
                return
            }
        }
        Glide.with(context)
            .load(ad.iconUrl)
            .transform(RoundedTransform(4.dp2px))
            .into(findViewById<ImageView>(R.id.ad_icon))
        val cornerTransform =
            CornerTransform(context, 6.dp2px)
        cornerTransform.setExceptCorner(
            false, false
            , false, false
        )
        findViewById<TextView>(R.id.ad_down_btn).text = getCtaContent(ad)


        // A mediaType of 0 hides the banner and any other value shows it; the banner URL is loaded
        // below in both cases.
        if (ad.mediaType == 0) {
            mCustomRootView!!.bannerView.visibility = View.GONE
        } else {
            mCustomRootView!!.bannerView.visibility = View.VISIBLE
        }


        Glide.with(context)
            .load(ad.bannerUrl)
            .transform(cornerTransform)
            .into(findViewById<ReaderImageView>(R.id.ad_img))

        Log.d(TAG, PreferenceNames.get("") + ad.bannerUrl)

    }

    /**
     * The action view is the same button whose text renderView sets from getCtaContent.
     */
    override fun actionView(): TextView {
        return findViewById<TextView>(R.id.ad_down_btn)
    }

    override fun changeAdTheme(baseThemeEvent: BaseThemeEvent?) {
        // The container alpha changes only when isNightModeExp() is true: 0.5 in dark mode, 1
        // otherwise.
        if (isNightModeExp()) {
            findViewById<BBaseMaterialViewCompatV2>(R.id.ad_container).alpha = if (isDarkMode()) 0.5f else 1f
        }
        // Theme events that are not FullTheme leave the text colours and the button background
        // unchanged.
        if (baseThemeEvent is FullTheme) {
            findViewById<TextView>(R.id.full_ad_tips).setTextColor(getColor(baseThemeEvent.fullAdTipsColor, context))
            findViewById<TextView>(R.id.time_tips).setTextColor(getColor(baseThemeEvent.continueColor, context))
            findViewById<TextView>(R.id.tv_continue_reading).setTextColor(
                getColor(
                    baseThemeEvent.continueColor,
                    context
                )
            )
            findViewById<TextView>(R.id.ad_down_btn).background =
                UIUtils.createShape(getColor(baseThemeEvent.btnBg, context), 23.dp2px)
        }
    }

    override fun showAD(ad: IEmbeddedMaterial?, adPresenter: EmbededAdPresenter) {
        // A null ad is ignored, and the redraw callback passed on is the inherited mIReDrawView.
        if (ad == null) return
        renderView(ad, adPresenter, mIReDrawView)
    }


}

/*
 * Shows an embedded ad in the middle of a chapter in a horizontal layout, and recolors it to match
 * the reader theme. The init block inflates the outer layout and places the custom material view's
 * root inside the ad container. showAD then fills the views from the ad, picks an optional tip
 * line, hands the ad, container and custom view to the presenter, and finally asks the redraw
 * callback to redraw. changeAdTheme only touches alpha and colors, so it can run whether or not an
 * ad is bound.
 */
package com.daltedex.readerad.ui

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.daltedex.business.func.carrack.BBaseMaterialViewCompatV2
import com.daltedex.readerad.InfoManager
import com.daltedex.readerad.R
import com.daltedex.readerad.ads.listener.IAdListener
import com.daltedex.readerad.ads.presenter.EmbededAdPresenter
import com.daltedex.readerad.ads.view.AdChapterMiddleHorMaterailView
import com.daltedex.readerad.eventbut.BaseThemeEvent
import com.daltedex.readerad.eventbut.FullTheme
import com.daltedex.readerad.ext.getColor
import com.daltedex.readerad.ext.dp2px
import com.daltedex.readerad.interfaces.IReDrawView
import com.daltedex.readerad.util.CornerTransform
import com.daltedex.readerad.util.UIUtils
import com.daltedex.readerad.widget.ReaderImageView
import com.mobutils.android.mediation.api.IEmbeddedMaterial
import com.mobutils.android.mediation.api.IMaterial
import com.tool.matrix_magicring.PreferenceNames

class ChapterMiddleHorizontalView(
    context: Context,
    viewType: Int,
    viewTag: String
) : ChapterMiddleFullBaseView(context, viewType, viewTag) {
    private val TAG = PreferenceNames.a("")

    /**
     * Order matters here: the outer layout must be inflated before findViewById can find
     * ad_container. mCustomRootView is assigned here so that showBaseADUi and showAD can use it
     * later.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.ad_chapter_middle_layout_h, this)
        mCustomRootView = AdChapterMiddleHorMaterailView(R.layout.module_ad_chapter_middle_layout_h)
        // The custom view fills the container's width and takes its height from its own content.
        findViewById<BBaseMaterialViewCompatV2>(R.id.ad_container).addView(
            mCustomRootView!!.rootView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
    }

    /**
     * Gives the base class the detail button as the call-to-action view; showBaseADUi later sets
     * its text from getCtaContent.
     */
    override fun actionView(): TextView {
        return findViewById(R.id.ad_detail_btn)
    }

    override fun changeAdTheme(theme: BaseThemeEvent?) {
        // Dimming applies only when the night-mode experiment check passes. The container is then
        // 0.5 alpha in dark mode and 1 otherwise, so switching back to light restores full
        // opacity.
        if (isNightModeExp()) {
            findViewById<BBaseMaterialViewCompatV2>(R.id.ad_container).alpha =
                if (isDarkMode()) 0.5f else 1f
        }
        // A theme that is not a FullTheme, including null, leaves all colors and the remaining
        // alphas unchanged.
        if (theme is FullTheme) {
            findViewById<FrameLayout>(R.id.ad_click_view).alpha = theme.adClickViewAlpha
            findViewById<TextView>(R.id.ad_desc).alpha = theme.adDescAlpha
            findViewById<TextView>(R.id.ad_desc).setTextColor(
                getColor(
                    theme.adDescColor,
                    context
                )
            )
            findViewById<TextView>(R.id.ad_title).alpha = theme.adTitleAlpha
            findViewById<TextView>(R.id.ad_title).setTextColor(
                getColor(
                    theme.adTitleColor,
                    context
                )
            )
            findViewById<TextView>(R.id.ad_subtitle).alpha = theme.adTitleAlpha
            findViewById<TextView>(R.id.ad_subtitle).setTextColor(
                getColor(
                    theme.adSubtitleColor,
                    context
                )
            )
            findViewById<View>(R.id.bottom_bg)
                .setBackgroundColor(getColor(theme.bottomBg, context))
            findViewById<View>(R.id.bottom_bg).alpha = theme.bottomBgAlpha
            findViewById<TextView>(R.id.tv_continue_reading).setTextColor(
                getColor(
                    theme.continueColor,
                    context
                )
            )
            // The button background is rebuilt as a new shape with a 16dp radius in the theme
            // button color, replacing any previous background.
            findViewById<TextView>(R.id.ad_detail_btn).background =
                UIUtils.createShape(
                    getColor(
                        theme.btnBg,
                        context
                    ), 16.dp2px
                )
            // One color is shared by the full-ad tips text, the fragment text and the tinted
            // fragment icon, so the three always match.
            val color = getColor(theme.fullAdTipsColor, context)
            findViewById<TextView>(R.id.full_ad_tips).setTextColor(color)
            findViewById<TextView>(R.id.tv_fragment).setTextColor(color)
            findViewById<ImageView>(R.id.iv_fragment).setImageDrawable(
                UIUtils.tintDrawable(
                    resources.getDrawable(
                        R.drawable.ic_laba
                    ), color
                )
            )
        }
    }

    /**
     * Fills the tips, icon, texts, button, audio control and banner image from the ad. It returns
     * before touching any view when the context is a destroyed Activity, because Glide.with
     * rejects a destroyed Activity.
     */
    private fun showBaseADUi(ad: IEmbeddedMaterial, reDrawView: IReDrawView?) {
        if (context is Activity && (context as Activity).isDestroyed) {
            return
        }
        showFragmentTips()
        // Exactly one of the full-ad tips and the continue-reading line is visible after this
        // branch.
        if (isHaveWatchVideoNoAd()) {
            showFullAdTips(findViewById(R.id.full_ad_tips))
            findViewById<TextView>(R.id.tv_continue_reading).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.full_ad_tips).visibility = View.GONE
            findViewById<TextView>(R.id.tv_continue_reading).visibility = View.VISIBLE
        }
        ad.loadIcon(findViewById<ReaderImageView>(R.id.ad_icon))
        // For material type 63, title and description go into the opposite text views; every other
        // type uses the direct mapping.
        if (ad.materialType == 63) {
            findViewById<TextView>(R.id.ad_desc).text = ad.title
            findViewById<TextView>(R.id.ad_title).text = ad.description
        } else {
            findViewById<TextView>(R.id.ad_desc).text = ad.description
            findViewById<TextView>(R.id.ad_title).text = ad.title
        }

        findViewById<TextView>(R.id.ad_detail_btn).text = getCtaContent(ad)

        val audioControl = findViewById<ImageView>(R.id.audio_control)
        initVideoAudio(ad, audioControl)


        findViewById<ImageView>(R.id.iv_ad).visibility = View.VISIBLE
        findViewById<ReaderImageView>(R.id.ad_source).visibility = View.VISIBLE
        val transform = CornerTransform(context, 6.dp2px)
        //only round corner top left and top right
        transform.setExceptCorner(false, false, true, true)
        if (mCustomRootView != null) {
            // A media type of 0 hides the banner view and any other value shows it; the image load
            // below runs in both cases.
            if (ad.getMediaType() == 0) {
                mCustomRootView!!.bannerView.visibility = View.GONE
            } else {
                mCustomRootView!!.bannerView.visibility = View.VISIBLE
            }
        }
        // The load is asynchronous and bound to the context's lifecycle, so ad_img may be filled
        // after this method returns.
        Glide.with(context).load(ad.getBannerUrl()).transform(transform)
            .into(findViewById<ReaderImageView>(R.id.ad_img))
    }

    /**
     * Picks a tip line only when either of two flags in the red-packet experiment map is true. If
     * the link interface or the map is null, the comparison yields false and the tip views keep
     * their current visibility.
     */
    private fun showFragmentTips() {
        val redPacketExpMap = InfoManager.linkInterface?.getRedPacketExpMap()
        if (redPacketExpMap?.get(PreferenceNames.a("")) == true || redPacketExpMap
                ?.get(PreferenceNames.a("")) == true
        ) {
            // A null status, for example when getReaderCall returns null, falls to the else branch
            // and hides both tip views.
            val tips = getReaderCall()?.getFragmentStatus()
            val strArray = resources.getStringArray(R.array.array_fragment_string)
            // the fragment status picks the range of tips shown at random
            when (tips) {
                0, 1 -> {
                    findViewById<ImageView>(R.id.iv_fragment).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_fragment).visibility = View.GONE
                }
                // Status 3 draws an index from 0 to 4 inclusive. Index 0 builds a message around
                // the lucky piece count, which is 0 when no reader call is available; indexes 1 to
                // 4 take that entry of the string array, so index 3 shows strArray[3].
                3 -> {
                    val index = (0..4).random()
                    if (index == 0) {
                        var luckyPieceCount = getReaderCall()?.getLuckyPieceCount() ?: 0
                        val format = PreferenceNames.a("")
                        val formatArgs = arrayOf<Any>()
                        val formatString = String.format(PreferenceNames.a("") + luckyPieceCount + format, *formatArgs)
                        findViewById<TextView>(R.id.tv_fragment).text = formatString
                    } else {
                        findViewById<TextView>(R.id.tv_fragment).text = strArray[index]
                    }
                    findViewById<ImageView>(R.id.iv_fragment).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_fragment).visibility = View.VISIBLE
                }
                // Status 4 draws from 0 to 9. Index 0 shows the lucky piece count message, index 5
                // shows the red packet piece count message, and any other index uses that array
                // entry, so the array needs at least ten entries.
                4 -> {
                    val index = (0..9).random()
                    if (index == 0) {
                        var luckyPieceCount = getReaderCall()?.getLuckyPieceCount() ?: 0
                        val format = PreferenceNames.a("")
                        val formatArgs = arrayOf<Any>()
                        val formatString = String.format(PreferenceNames.a("") + luckyPieceCount + format, *formatArgs)
                        findViewById<TextView>(R.id.tv_fragment).text = formatString
                    } else if (index == 5) {
                        var retPaperCount = getReaderCall()?.getRedPacketPieceCount() ?: 0
                        val format = PreferenceNames.a("")
                        val formatArgs = arrayOf<Any>()
                        val formatString =
                            String.format(PreferenceNames.a("") + retPaperCount + format, *formatArgs)
                        findViewById<TextView>(R.id.tv_fragment).text = formatString
                    } else {
                        findViewById<TextView>(R.id.tv_fragment).text = strArray[index]
                    }
                    findViewById<ImageView>(R.id.iv_fragment).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_fragment).visibility = View.VISIBLE
                }
                // Status 2 draws from 5 to 9. Index 5 shows the red packet piece count message and
                // indexes 6 to 9 use array entries, so lucky piece text never appears here.
                2 -> {
                    val index = (5..9).random()
                    // The count is read before the index is checked, so it is fetched even when an
                    // array entry is shown instead.
                    var retPaperCount = getReaderCall()?.getRedPacketPieceCount() ?: 0
                    if (index == 5) {
                        val format = PreferenceNames.a("")
                        val formatArgs = arrayOf<Any>()
                        val formatString =
                            String.format(PreferenceNames.a("") + retPaperCount + format, *formatArgs)
                        findViewById<TextView>(R.id.tv_fragment).text = formatString
                    } else {
                        findViewById<TextView>(R.id.tv_fragment).text = strArray[index]
                    }
                    findViewById<ImageView>(R.id.iv_fragment).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_fragment).visibility = View.VISIBLE
                }
                else -> {
                    findViewById<ImageView>(R.id.iv_fragment).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_fragment).visibility = View.GONE
                }
            }
        }
    }

    /**
     * A null ad returns before any view is touched or the presenter is called. Otherwise the order
     * is: fill the shared views, set the material type on the custom view, let the presenter bind
     * the ad into the container, then redraw.
     */
    override fun showAD(ad: IEmbeddedMaterial?, adPresenter: EmbededAdPresenter) {
        if (ad == null) {
            return
        }
        showBaseADUi(ad, mIReDrawView)
        (mCustomRootView as AdChapterMiddleHorMaterailView).setMaterialType(ad.materialType)
        adPresenter.showEmbeded(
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
        // Runs after binding so the host redraws with the filled content; when mIReDrawView is
        // null, nothing is redrawn.
        mIReDrawView?.onReDrawView()
    }

}

/*
 * Shows a strip-style ad in a template with a horizontal and a vertical container. `showAD` first
 * updates the optional tips view and then picks a container by image orientation. It moves the
 * custom material root into that container and asks the presenter to render the ad there. The
 * redraw callback runs once on its own, again after a successful fetch, and once more at the end.
 * Tapping the tips view unlocks the ad and records the book and chapter.
 */
package com.daltedex.readerad.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.daltedex.readerad.InfoManager
import com.daltedex.readerad.R
import com.daltedex.readerad.ads.listener.IAdListener
import com.daltedex.readerad.ads.presenter.EmbededAdPresenter
import com.daltedex.readerad.ads.view.AdChapterMiddleExpressMaterialView
import com.daltedex.readerad.ads.view.AdContainer
import com.daltedex.readerad.eventbut.BaseThemeEvent
import com.daltedex.readerad.eventbut.FullTheme
import com.daltedex.readerad.interfaces.IReDrawView
import com.daltedex.readerad.interfaces.IReaderCall
import com.daltedex.readerad.model.StateBean
import com.mobutils.android.mediation.api.IEmbeddedMaterial
import com.mobutils.android.mediation.api.IMaterial
import com.tool.matrix_magicring.PreferenceNames

class ChapterMiddleExpressView(
    context: Context,
    viewType: Int,
    viewTag: String
) : FullBaseAdView(context, viewType, viewTag) {

    /**
     * Assigned in `showAD` just before `showEmbeded`; reading it before the first `showAD` throws.
     */
    private lateinit var vAdContainer: AdContainer

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.ad_chapter_middle_layout_template, this)
        mCustomRootView = AdChapterMiddleExpressMaterialView(R.layout.module_ad_chapter_middle_layout_express)
    }

    /**
     * The tips view is shown or hidden according to `isHaveWatchVideoNoAd()`, then the caller's
     * redraw callback, if any, is invoked.
     */
    private fun showBaseADUi(ad: IEmbeddedMaterial, reDrawView: IReDrawView?) {
        if (isHaveWatchVideoNoAd()){
            showFullAdTips()
        } else {
            findViewById<TextView>(R.id.full_ad_tips).visibility = View.GONE
        }
        reDrawView?.onReDrawView()
    }

    /**
     * Every call records a display event and installs a new click listener that unlocks the ad and
     * records a click event. Failures while recording are ignored.
     */
    private fun showFullAdTips(){
        findViewById<TextView>(R.id.full_ad_tips).visibility = View.VISIBLE
        findViewById<TextView>(R.id.full_ad_tips).setOnClickListener {
            unlockAd()
            try {
                if (context is IReaderCall) {
                    val readerCall = context as IReaderCall
                    InfoManager.linkInterface!!.record(PreferenceNames.decode(""),
                        StateBean(PreferenceNames.decode(""), readerCall.getBookId()),
                        StateBean(PreferenceNames.decode(""), readerCall.getChapterId()))
                }
            } catch (e: Exception) {
            }
        }
        try {
            if (context is IReaderCall) {
                val readerCall = context as IReaderCall
                InfoManager.linkInterface!!.record(PreferenceNames.decode(""),
                    StateBean(PreferenceNames.decode(""), readerCall.getBookId()),
                    StateBean(PreferenceNames.decode(""), readerCall.getChapterId())
                )
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Only the tips text colour follows the theme; other `BaseThemeEvent` types are ignored.
     */
    override fun changeAdTheme(theme: BaseThemeEvent?) {
        if (theme is FullTheme) {
            findViewById<TextView>(R.id.full_ad_tips).setTextColor(
                ContextCompat.getColor(context,theme.fullAdTipsColor))
        }
    }

    /**
     * Refreshes only the tips and redraw state; the ad containers are left untouched.
     */
    override fun fillADView(ad: IEmbeddedMaterial, commercialAdPresenter: EmbededAdPresenter?,
                            reDrawView: IReDrawView?) {
        showBaseADUi(ad, reDrawView)
    }

    override fun showAD(ad: IEmbeddedMaterial?, commercialAdPresenter: EmbededAdPresenter) {
        if (ad == null) {
            return
        }

        showBaseADUi(ad, mIReDrawView)
        // Orientation 1 uses the horizontal container and hides the vertical one; any other value
        // does the reverse.
        if (ad.getImageOrientation() == 1) {
            findViewById<AdContainer>(R.id.ad_horizontal_container).visibility = View.VISIBLE
            findViewById<AdContainer>(R.id.ad_vertical_container).visibility = View.GONE
            // Cleared first so the chosen container holds only the material root.
            findViewById<AdContainer>(R.id.ad_horizontal_container).removeAllViews()
            findViewById<AdContainer>(R.id.ad_horizontal_container).addView(mCustomRootView!!.getRootView())
            vAdContainer = findViewById(R.id.ad_horizontal_container)
        } else {
            findViewById<AdContainer>(R.id.ad_horizontal_container).visibility = View.GONE
            findViewById<AdContainer>(R.id.ad_vertical_container).visibility = View.VISIBLE
            findViewById<AdContainer>(R.id.ad_vertical_container).removeAllViews()
            findViewById<AdContainer>(R.id.ad_vertical_container).addView(mCustomRootView!!.getRootView())
            vAdContainer = findViewById(R.id.ad_vertical_container)
        }

        // Renders into whichever container was chosen above, and a successful fetch triggers
        // another redraw.
        commercialAdPresenter.showEmbeded(
            ad, vAdContainer, mCustomRootView, object : IAdListener {
                override fun onFetchAdSuccess(material: IMaterial?) {
                    mIReDrawView?.onReDrawView()
                }

                override fun onFetchAdFailed() {
                }

                override fun onAdClick() {
                }
            }
        )
        // Runs whether or not the fetch has succeeded yet.
        mIReDrawView?.run { onReDrawView() }
    }

}

/*
 * Hosts one full-page reader ad and picks a child view for it. `showAD` chooses a child by
 * material type and image orientation, then passes it the theme and redraw callback. It may add a
 * barrage strip for some books and records details of the shown ad. For the two full-page tags,
 * the time between attach and detach is measured and recorded. Theme changes repaint this view and
 * are forwarded to the current child.
 */
package com.daltedex.readerad.ui

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.daltedex.readerad.InfoManager
import com.daltedex.readerad.R
import com.daltedex.readerad.ads.presenter.EmbededAdPresenter
import com.daltedex.readerad.constant.ViewHeight
import com.daltedex.readerad.constant.ViewTag
import com.daltedex.readerad.eventbut.BaseThemeEvent
import com.daltedex.readerad.eventbut.FullTheme
import com.daltedex.readerad.interfaces.IReaderCall
import com.daltedex.readerad.model.StateBean
import com.daltedex.readerad.ui.barrage.BarrageView
import com.daltedex.readerad.ui.barrage.DeviceUtils
import com.daltedex.readerad.util.BarrageInstance
import com.daltedex.readerad.util.StatUtils
import com.mobutils.android.mediation.api.IEmbeddedMaterial
import com.mobutils.android.mediation.api.IStripMaterial
import com.mobutils.android.mediation.api.TemplateColorConfig
import com.qq.e.comm.util.StringUtil
import com.tool.matrix_magicring.PreferenceNames

class ChapterFullView(
    context: Context,
    viewType: Int,
    viewTag: String
) : AdBaseView(context, viewType, viewTag) {

    /**
     * Replaced on every `showAD` call with a non-null ad and stays null before that, so earlier
     * theme changes only repaint this view's background.
     */
    private var adView: AdBaseView? = null
    private var barrageView: BarrageView? = null

    /**
     * Taken from `mTheme` during `showAD` and handed to the new child; it keeps its previous value
     * when `mTheme` is not a `FullTheme`.
     */
    private var fullTheme: BaseThemeEvent? = null

    init {
        mViewType = viewType
        mViewTag = viewTag
        mViewHeight = ViewHeight.FULL
    }

    /**
     * The strip is added only when the book is in the top-ten set and the strategy flag equals 1.
     * The `!!` means `linkInterface` must already be set or this throws.
     */
    private fun initBarrageView(bookId: String){
        if (BarrageInstance.isTopTenBook(bookId) && InfoManager.linkInterface!!.getEzStrategy()
                .isHaveFullAdBarrage == 1) {
            val lp = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DeviceUtils.dp2px(context, 300f)
            )
            // The strip is full width, 300dp tall and 50dp below the top. It is added after the ad
            // child, so it draws above it.
            lp.topMargin = DeviceUtils.dp2px(context, 50f)

            barrageView = BarrageView(context)
            addView(barrageView, lp)
            BarrageInstance.renderBarrageView(barrageView!!, bookId)
        }
    }
    /**
     * Only these two tags are timed and reported on detach.
     */
    private fun isFullAdPage() = mViewTag == ViewTag.FULL || mViewTag == ViewTag.END_FULL

    override fun changeAdTheme(theme: BaseThemeEvent?) {
        if (theme is FullTheme) {
            setBackgroundResource(theme.adBackSource)
            adView?.changeAdTheme(theme)
        }
    }

    /**
     * Set in milliseconds on attach; it stays 0 for other tags.
     */
    private var fullAdStartTime = 0L

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if(isFullAdPage()) {
            fullAdStartTime = System.currentTimeMillis()
        }

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        barrageView?.destroy()
        // The recorded value is detach time minus `fullAdStartTime`; for example, attached at
        // 10,000 ms and detached at 13,500 ms gives 3,500.
        if(isFullAdPage()) {
            val viewWay = PreferenceNames.decode(if(mViewTag == ViewTag.FULL) "" else "")
            StatUtils.recordStat(
                PreferenceNames.decode(""), StateBean(viewWay, PreferenceNames.decode("") +
                    (System.currentTimeMillis() - fullAdStartTime))
            )
        }
    }

    /**
     * Searches the whole view hierarchy, including the ad child, and does nothing when no view has
     * that id.
     */
    fun setTimeTips(timeTips: String) {
        val tvTimeTips: TextView? = findViewById(R.id.time_tips)
        if (tvTimeTips != null) {
            tvTimeTips.text = timeTips
        }
    }

    override fun showAD(ad: IEmbeddedMaterial?, commercialAdPresenter: EmbededAdPresenter) {
        if (ad == null) {
            return
        }
        // Drops the previous ad child and any barrage strip, so each call shows a single ad.
        removeAllViews()
        if (mTheme is FullTheme) {
            fullTheme = mTheme as FullTheme
        }

        val context = context
        if (context is IReaderCall) {
            val readerCall = context as IReaderCall
            val textColor = readerCall.readerTextColor
            val bgColor = readerCall.readerBackgroundColor
            // Both values are colour resource ids, and 0 is treated as unset. Any failure while
            // resolving or applying them is ignored, and the ad keeps its own colours.
            if (textColor != 0 && bgColor != 0) {
                try {
                    val textRealColor = ContextCompat.getColor(context, textColor)
                    val bgRealColor = ContextCompat.getColor(context, bgColor)
                    ad.setTemplateColors(
                        TemplateColorConfig.Builder()
                            .title(textRealColor)
                            .templateBackground(bgRealColor)
                            .build()
                    )
                } catch (e: Exception) {

                }
            }
        }

        // An `IStripMaterial` always gets the express view; otherwise orientation 1 selects the
        // horizontal layout and anything else the vertical one. `orientation` is reported later.
        val isCustomRender = ad is IStripMaterial
        val orientation: String
        if (ad.getImageOrientation() == 1) {
            orientation = PreferenceNames.decode("")
            adView = if(isCustomRender){
                ChapterMiddleExpressView(context, mViewType, mViewTag)
            } else {
                ChapterMiddleHorizontalView(context, mViewType, mViewTag)
            }
        } else {
            orientation = PreferenceNames.decode("")
            adView = if(isCustomRender){
                ChapterMiddleExpressView(context, mViewType, mViewTag)
            } else {
                ChapterMiddleVerticalView(context, mViewType, mViewTag)
            }
        }
        // Only non-strip ads get the themed background here.
        if(!isCustomRender && mTheme is FullTheme){
            setBackgroundResource((mTheme as FullTheme).adBackSource)
        }
        // Set before the child's `showAD` so the child can ask for a redraw while it renders.
        adView?.reDrawView = reDrawView
        adView?.changeAdTheme(fullTheme)
        val lp = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        addView(adView, lp)
        if (TextUtils.equals(mViewTag, ViewTag.FULL)) {
            ad.setOnMaterialShownListener { }
        }
        adView?.showAD(ad, commercialAdPresenter)

        // The barrage strip and the stats are handled after the child has rendered. Their
        // exceptions are caught, so a failure here leaves the ad on screen.
        try {
            if (context is IReaderCall) {
                val bookId = context.bookId.toString()
                if (!StringUtil.isEmpty(bookId)) {
                    initBarrageView(bookId)
                }
                InfoManager.linkInterface!!.record(
                    PreferenceNames.decode(""),
                    StateBean(
                        PreferenceNames.decode(""), PreferenceNames.decode(if (ad
                                .getMediaType() == 1
                        ) "" else "")
                    ),
                    StateBean(PreferenceNames.decode(""), orientation),
                    StateBean(PreferenceNames.decode(""), bookId),
                    StateBean(PreferenceNames.decode(""), context.chapterId),
                    StateBean(PreferenceNames.decode(""), context.currentPagePose),
                    StateBean(PreferenceNames.decode(""), mViewType)
                )
            }
        } catch (e: Exception) {
        }
    }
}

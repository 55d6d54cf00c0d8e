/*
 * Builds a second chapter-end banner that shows either a paid-membership pitch or an offer to
 * watch an ad, depending on linkInterface.hasNoAd(). showAD fills in the text, onAttachedToWindow
 * records an impression stat, and onClick either opens the pay flow or calls unlockAd, with a stat
 * after each. When InfoManager.linkInterface is null, none of these three methods do anything: no
 * text is set, no stats are sent and taps are ignored. changeAdTheme recolors the text, the arrow
 * icon and both backgrounds.
 */
package com.daltedex.readerad.ui

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.daltedex.readerad.InfoManager
import com.daltedex.readerad.R
import com.daltedex.readerad.eventbut.BaseThemeEvent
import com.daltedex.readerad.eventbut.ChapterEndFreeAdTheme
import com.daltedex.readerad.ext.getColor
import com.daltedex.readerad.model.StateBean
import com.daltedex.readerad.util.MiddleFullManager
import com.daltedex.readerad.util.StatUtils
import com.daltedex.readerad.util.UIUtils
import com.mobutils.android.mediation.api.IEmbeddedMaterial
import com.tool.matrix_magicring.PreferenceNames

class ChapterEndFreeAdViewV2(context: Context, viewType: Int, viewTag: String) : FullBaseAdView(context, viewType, viewTag), View.OnClickListener {
    /**
     * This value is used when MiddleFullManager.videoFreeAdMins is 0. For example, 0 is shown as
     * 15, while 30 stays 30.
     */
    private val sDefaultMin = 15
    init {
        View.inflate(context, R.layout.layout_chapter_end_free_ad, this)
        // This constructor sets no text, and tv_free_min is filled only in showAD.
        findViewById<ConstraintLayout>(R.id.reward_root_view).setOnClickListener(this)
    }

    override fun changeAdTheme(theme: BaseThemeEvent?) {
        if (theme is ChapterEndFreeAdTheme) {
            findViewById<TextView>(R.id.tv_free_min).setTextColor(theme.textColorV2.getColor(context))
            val drawable = resources.getDrawable(R.drawable.ic_arrow_yellow)
            // The arrow is tinted with iconColorV2 through UIUtils.tintDrawable before it is set,
            // so its color follows the theme.
            val drawable2 = UIUtils.tintDrawable(drawable, theme.iconColorV2.getColor(this.context))
            findViewById<AppCompatImageView>(R.id.iv_arrow).setImageDrawable(drawable2)
            // Only background is force-unwrapped, so a theme without it throws here.
            this.setBackgroundColor(theme.background!!.getColor(this.context))
            findViewById<ConstraintLayout>(R.id.reward_root_view).background = UIUtils.createShape(theme.backgroundV2.getColor(this.context), 21)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        InfoManager.linkInterface?.let {
            if (it.hasNoAd()) {
                // Each stat carries the book id and chapter id, which are 0 when getReaderCall()
                // returns null. It also carries the raw videoFreeAdMins, so an unset value is
                // logged as 0, not as the 15-minute fallback.
                StatUtils.recordStat(PreferenceNames.get(""),
                        StateBean(PreferenceNames.get(""), getReaderCall()?.bookId ?: 0),
                        StateBean(PreferenceNames.get(""), PreferenceNames.get("")),
                        StateBean(PreferenceNames.get(""), MiddleFullManager.videoFreeAdMins),
                        StateBean(PreferenceNames.get(""), getReaderCall()?.chapterId ?: 0)
                )
            } else {
                // This branch sends the same fields as the other and is taken when hasNoAd() is
                // false.
                StatUtils.recordStat(PreferenceNames.get(""),
                        StateBean(PreferenceNames.get(""), getReaderCall()?.bookId ?: 0),
                        StateBean(PreferenceNames.get(""), PreferenceNames.get("")),
                        StateBean(PreferenceNames.get(""), MiddleFullManager.videoFreeAdMins),
                        StateBean(PreferenceNames.get(""), getReaderCall()?.chapterId ?: 0)
                )
            }
        }

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.reward_root_view -> {
                InfoManager.linkInterface?.let {
                    if (it.hasNoAd()) {
                        // When hasNoAd() is true, the tap opens the pay flow instead of unlocking,
                        // and the stat is recorded after that call.
                        it.toPayVip(context)
                        StatUtils.recordStat(PreferenceNames.get(""),
                            StateBean(PreferenceNames.get(""), getReaderCall()?.bookId ?: 0),
                            StateBean(PreferenceNames.get(""), PreferenceNames.get("")),
                            StateBean(PreferenceNames.get(""), MiddleFullManager.videoFreeAdMins),
                            StateBean(PreferenceNames.get(""), getReaderCall()?.chapterId ?: 0)
                        )
                    } else {
                        // Otherwise the tap unlocks through the base class before the stat is
                        // recorded.
                        unlockAd()
                        StatUtils.recordStat(PreferenceNames.get(""),
                            StateBean(PreferenceNames.get(""), getReaderCall()?.bookId ?: 0),
                            StateBean(PreferenceNames.get(""), PreferenceNames.get("")),
                            StateBean(PreferenceNames.get(""), MiddleFullManager.videoFreeAdMins),
                            StateBean(PreferenceNames.get(""), getReaderCall()?.chapterId ?: 0)
                        )
                    }
                }

            }
        }
    }

    override fun showAD(ad: IEmbeddedMaterial?) {
        InfoManager.linkInterface?.let { linkInterface ->
            val min = if (MiddleFullManager.videoFreeAdMins == 0) sDefaultMin else MiddleFullManager.videoFreeAdMins
            findViewById<TextView>(R.id.tv_free_min).let {
                // hasNoAd() is checked again here, so the text matches the state at the time
                // showAD runs. onAttachedToWindow and onClick each make their own check.
                it.text = if (linkInterface.hasNoAd()) resources.getString(R.string.vip_tips) else resources.getString(R.string.watch_ad_free_v2, min)
            }
        }
    }
}

/*
 * Builds a chapter-end banner that offers a period of ad-free reading. It inflates its layout,
 * shows the ad-free minutes from MiddleFullManager, and takes its colors from a
 * ChapterEndFreeAdTheme. A tap calls unlockAd and then records a stat, and another stat is
 * recorded whenever the view is attached.
 */
package com.daltedex.readerad.ui

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.daltedex.readerad.R
import com.daltedex.readerad.eventbut.BaseThemeEvent
import com.daltedex.readerad.eventbut.ChapterEndFreeAdTheme
import com.daltedex.readerad.util.MiddleFullManager
import com.daltedex.readerad.util.UIUtils
import com.tool.matrix_magicring.PreferenceNames

class ChapterEndFreeAdView(context: Context, viewType: Int, viewTag: String) : FullBaseAdView(context, viewType, viewTag), View.OnClickListener {

    init {
        View.inflate(context, R.layout.layout_free_ad, this)
        // The listener is set on the inner root view, not on this view, so onClick matches against
        // that id.
        findViewById<FrameLayout>(R.id.reward_root_view).setOnClickListener(this)
        // Falls back to 15 minutes when no ad-free duration is configured
        findViewById<TextView>(R.id.tv_reward_ad).text = String.format(PreferenceNames.get(""), if (MiddleFullManager.videoFreeAdMins == 0) 15 else MiddleFullManager.videoFreeAdMins)
    }

    override fun changeAdTheme(theme: BaseThemeEvent?) {
        if (theme is ChapterEndFreeAdTheme) {
            // Theme colors are resource ids and are force-unwrapped, so a theme with any of the
            // three unset throws here.
            findViewById<FrameLayout>(R.id.reward_root_view).background = UIUtils.createShape(ContextCompat.getColor(context, theme.rootBgColor!!), 22)
            findViewById<TextView>(R.id.tv_reward_ad).setTextColor(ContextCompat.getColor(context, theme.textColor!!))
            this.setBackgroundColor(ContextCompat.getColor(this.context, theme.background!!))
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This runs on every attach, so a view that is detached and reattached records the stat
        // again.
        recordStat(PreferenceNames.get(""))
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.reward_root_view -> {
                unlockAd()
                recordStat(PreferenceNames.get(""))
            }
        }
    }
}

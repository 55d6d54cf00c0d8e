/*
 * Shows a full-page text-chain entry at a chapter's end, made of one background image. Tapping the
 * image notifies the reader callback and records a stat. The view's background follows FullTheme
 * events, and other theme types are ignored.
 */
package com.daltedex.readerad.ui

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import com.daltedex.readerad.R
import com.daltedex.readerad.eventbut.BaseThemeEvent
import com.daltedex.readerad.eventbut.FullTheme
import com.daltedex.readerad.model.StateBean
import com.daltedex.readerad.util.StatUtils
import com.tool.matrix_magicring.PreferenceNames

class ChapterEndTextChainView(context: Context, viewType: Int, viewTag: String) : FullBaseAdView(context, viewType, viewTag) {

    private val TAG = PreferenceNames.get("")

    init {
        LayoutInflater.from(context).inflate(R.layout.chapter_end_text_chain_layout, this)
        val mTextChainBg = findViewById<ImageView>(R.id.iv_text_chain_bg)
        // If getReaderCall() returns null, the tap skips the callback but still records the stat.
        mTextChainBg.setOnClickListener {
            getReaderCall()?.onTextChianClick()
            StatUtils.recordStat(
                PreferenceNames.get(""),
                StateBean(
                    PreferenceNames.get(""),
                    PreferenceNames.get("")
                )
            )

        }
    }

    override fun changeAdTheme(theme: BaseThemeEvent?) {
        if (theme is FullTheme) {
            // Replaces this view's whole background with the theme's resource.
            setBackgroundResource(theme.adBackSource)
        }
    }
}

/*
 * Renders one chapter row of the reading catalogue and forwards taps on it. The adapter calls bind
 * for each position; bind stores the chapter and listener, shows the extra label only when the
 * chapter id matches the given addicted id, and picks colours from either the night-mode palette
 * or the current page-style palette. A click hands the stored chapter to the listener, then
 * records a Stat event whose flag says whether the row was the addicted chapter. bind must run
 * before any click, because onClick reads the chapter that bind set.
 */
package com.daltedex.literaturemodule.book.read.catalog

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.daltedex.library.stat.Stat
import com.daltedex.library.utils.DimenUtil
import com.daltedex.library.utils.ResUtil
import com.daltedex.literaturemodule.R
import com.daltedex.literaturemodule.book.read.readerpage.local.ReadSettingManager
import com.daltedex.literaturemodule.data.db.entity.Chapter

class CatalogItem(context: Context) : LinearLayout(context), View.OnClickListener {

    private val mTitle: TextView
    private val mTvAddicted: TextView
    private var mChapter: Chapter? = null
    private var mOnClickCatalogListener: OnClickCatalogListener? = null
    /**
     * Set in bind and read later by recordClick, so the click statistic follows the most recent
     * binding of this reused view.
     */
    private var mIsAddictedChapter: Boolean = false

    init {
        inflate(context, R.layout.holder_catalogue, this)
        mTitle = findViewById(R.id.holder_catalogue_title)
        mTvAddicted = findViewById(R.id.tv_addicted)
        // The whole row is the click target, not just the title.
        setOnClickListener(this)
    }

    fun bind(t: Chapter, listener: OnClickCatalogListener?, addictedChapterId: Int) {
        mChapter = t
        mTitle.text = t.title
        // The Int id is widened to Long before comparing; for example, addictedChapterId 42
        // matches only a chapter whose chapterId is 42L.
        mIsAddictedChapter = t.chapterId == addictedChapterId.toLong()
        if (mIsAddictedChapter) {
            mTvAddicted.visibility = View.VISIBLE
            // The title width drops from dp2Px(300f) to dp2Px(176f) while the label is visible,
            // which leaves room for the label on the same row.
            mTitle.maxWidth = DimenUtil.dp2Px(176f)
        } else {
            mTvAddicted.visibility = View.GONE
            mTitle.maxWidth = DimenUtil.dp2Px(300f)
        }
        if (ReadSettingManager.get().isNightMode()) {
            setBackgroundColor(ResUtil.getColor(R.color.transparent))
            mTitle.setTextColor(ResUtil.getColor(if (t.mIsCurRead) R.color.read_black_19 else R.color.read_black_03))
            mTvAddicted.background = ResUtil.getDrawable(R.drawable.bg_read_addicted_catalogue)
            mTvAddicted.setTextColor(ResUtil.getColor(R.color.read_black_09))
            mTvAddicted.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtil.getDrawable(R.drawable.ic_catalogue_addicted_night), null)
        } else {
            setBackgroundColor(ResUtil.getColor(R.color.transparent))
            mTitle.setTextColor(ResUtil.getColor(if (t.mIsCurRead) ReadSettingManager.get().getPageStyle().pageColor.color14 else ReadSettingManager.get().getPageStyle().pageColor.color13))
            mTvAddicted.background = ResUtil.getDrawable(ReadSettingManager.get().getPageStyle().pageColor.drawable8)
            mTvAddicted.setTextColor(ResUtil.getColor(R.color.white))
            mTvAddicted.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtil.getDrawable(R.drawable.ic_catalogue_addicted), null)
        }
        mOnClickCatalogListener = listener
    }

    override fun onClick(v: View) {
        mOnClickCatalogListener?.onClickCatalogChapter(mChapter!!)
        recordClick()
    }

    private fun recordClick() {
        if (mIsAddictedChapter) {
            Stat.record(com.tool.matrix_magicring.PreferenceNames.a(""), com.tool.matrix_magicring.PreferenceNames.a(""), true)
        } else {
            Stat.record(com.tool.matrix_magicring.PreferenceNames.a(""), com.tool.matrix_magicring.PreferenceNames.a(""), false)
        }
    }
}

/*
 * Builds a horizontal row of equal-width text tabs from a ViewPager's adapter and keeps selection
 * in step both ways. A tab click sets the pager's current item, and the pager's page-selected
 * callback marks the matching tab. The tabs are built only in setViewPager, which needs a pager
 * whose adapter is already set. A later change in the page count shows only after setViewPager is
 * called again.
 */
package com.daltedex.literaturemodule.view.slidingtablayout

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager

/**
 * A row of tabs over a ViewPager: one tab per page, titled with the page's title. Tapping a tab shows its
 * page; the tab of the page shown is the selected one.
 */
class SlidingTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr), ViewPager.OnPageChangeListener {

    private var mViewPager: ViewPager? = null

    init {
        orientation = HORIZONTAL
    }

    fun setViewPager(vp: ViewPager?) {
        val adapter = vp?.adapter ?: throw IllegalStateException("ViewPager or its adapter can not be null")
        // Detaches from the previous pager before attaching, so switching pagers leaves only one
        // pager calling back into this layout.
        mViewPager?.removeOnPageChangeListener(this)
        mViewPager = vp
        vp.addOnPageChangeListener(this)
        removeAllViews()
        for (i in 0 until adapter.count) {
            val tab = TextView(context)
            tab.text = adapter.getPageTitle(i)
            tab.gravity = Gravity.CENTER
            tab.setOnClickListener { vp.currentItem = i }
            addView(tab, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        updateTabSelection(vp.currentItem)
    }

    private fun updateTabSelection(position: Int) {
        for (i in 0 until childCount) {
            getChildAt(i).isSelected = i == position
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        updateTabSelection(position)
    }

    override fun onPageScrollStateChanged(state: Int) {}
}

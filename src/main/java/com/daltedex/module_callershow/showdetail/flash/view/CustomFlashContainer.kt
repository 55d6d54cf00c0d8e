/*
 * Stacks three flash views from FlashViewFactory on top of one another and lets callers select one
 * by position. A position maps to a view through customFlashMap, then each public method walks the
 * child list to find that same instance, so the map and the children must hold the same objects.
 * Showing one view hides all the others. Every visibility change is paired with
 * setViewVisibilityChanged so the view can react.
 */
package com.daltedex.module_callershow.showdetail.flash.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.daltedex.base.tplog.TLog
import com.tool.matrix_magicring.PreferenceNames

class CustomFlashContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                     defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        @JvmField
        val TAG: String = PreferenceNames.decode("")
    }

    /**
     * Keys 0, 1 and 2 are the positions callers pass. They have no gaps, so the map size bounds
     * the valid range.
     */
    private val customFlashMap: HashMap<Int, BaseFlashView> = HashMap()
    private val params: LayoutParams

    init {
        customFlashMap[0] = FlashViewFactory.createFlashView(context, FlashType.MARQUEE)
        customFlashMap[1] = FlashViewFactory.createFlashView(context, FlashType.HEART)
        customFlashMap[2] = FlashViewFactory.createFlashView(context, FlashType.DOT)
        params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // Children are added in key order and share one match-parent params, so each fills the
        // container. Each starts GONE because the factory sets it that way.
        addView(customFlashMap[0], params)
        addView(customFlashMap[1], params)
        addView(customFlashMap[2], params)
    }

    private fun getViewFromPos(selectedItemPos: Int): BaseFlashView? {
        // Example: with three entries, positions 0 to 2 return a view, while -1 or 3 log an error
        // and return null.
        return if (selectedItemPos >= 0 && selectedItemPos < customFlashMap.size) {
            customFlashMap[selectedItemPos]
        } else {
            TLog.e(TAG, PreferenceNames.decode("") + selectedItemPos)
            null
        }
    }

    fun adaptivePreview() {
        TLog.w(TAG, PreferenceNames.decode("") + childCount)
        if (childCount <= 0) return
        for (i in 0 until childCount) {
            val flashView = getChildAt(i) as? BaseFlashView
            flashView?.let {
                TLog.i(TAG, PreferenceNames.decode("") + it.tag + PreferenceNames.decode(""))
                it.adaptivePreview()
            }
        }
    }

    fun getCustomFlashView(selectedItemPos: Int): BaseFlashView? {
        TLog.w(TAG, PreferenceNames.decode("") + selectedItemPos)
        // Here it is a BaseFlashView, so this call resolves to the private View overload. That
        // overload returns the view only while it is still a child of this container.
        return getViewFromPos(selectedItemPos)?.let { getCustomFlashView(it) }
    }

    fun hideCustomFlash() {
        TLog.w(TAG, PreferenceNames.decode(""))
        if (childCount <= 0) return
        for (i in 0 until childCount) {
            val flashView = getChildAt(i) as? BaseFlashView
            flashView?.let {
                // Only visible views are switched and notified, so views that are already hidden
                // get no repeated false callback.
                if (View.VISIBLE == it.visibility) {
                    TLog.i(TAG, PreferenceNames.decode("") + it.tag)
                    it.visibility = View.GONE
                    it.setViewVisibilityChanged(false)
                } else {
                    TLog.i(TAG, PreferenceNames.decode("") + it.tag)
                }
            }
        }
    }

    /**
     * True for any position inside the map's range. It does not check whether the view is attached
     * or visible.
     */
    fun isCustomFlashView(selectedItemPos: Int): Boolean {
        TLog.w(TAG, PreferenceNames.decode("") + selectedItemPos)
        return getViewFromPos(selectedItemPos) != null
    }

    fun updateChildView(selectedItemPos: Int, visible: Boolean) {
        TLog.w(TAG, PreferenceNames.decode("") + selectedItemPos + PreferenceNames.decode("") + visible)
        // An invalid position is logged inside getViewFromPos and leaves every child unchanged.
        val viewFromPos = getViewFromPos(selectedItemPos)
        if (viewFromPos != null) {
            updateChildView(viewFromPos, visible)
        }
    }

    private fun getCustomFlashView(view: View): BaseFlashView? {
        TLog.w(TAG, PreferenceNames.decode("") + view.tag + PreferenceNames.decode("") + childCount)
        if (childCount <= 0) return null
        for (i in 0 until childCount) {
            val flashView = getChildAt(i) as? BaseFlashView
            if (flashView != null && flashView == view) {
                return flashView
            }
        }
        return null
    }

    private fun updateChildView(view: View, visible: Boolean) {
        TLog.w(TAG, PreferenceNames.decode("") + view.tag + PreferenceNames.decode("") + visible +
                PreferenceNames.decode("") + childCount)
        if (childCount <= 0) return
        for (i in 0 until childCount) {
            val flashView = getChildAt(i) as? BaseFlashView
            flashView?.let {
                // Example: position 1 with visible true shows the heart view and hides the marquee
                // and dot views, notifying each with false. With visible false, all three end up
                // GONE and each is notified with false.
                if (it == view) {
                    TLog.i(TAG, PreferenceNames.decode("") + it.tag + PreferenceNames.decode("") + visible)
                    it.visibility = if (visible) View.VISIBLE else View.GONE
                    it.setViewVisibilityChanged(visible)
                } else {
                    TLog.i(TAG, PreferenceNames.decode("") + it.tag)
                    it.visibility = View.GONE
                    it.setViewVisibilityChanged(false)
                }
            }
        }
    }
}

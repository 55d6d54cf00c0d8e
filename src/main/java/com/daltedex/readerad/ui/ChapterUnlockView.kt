/*
 * Draws the unlock page of a locked chapter and passes presses of its unlock button to one
 * listener. The init block sets the height the reader keeps free for the page and inflates the
 * layout into this view. The reader theme arrives through changeAdTheme, which recolours the
 * page's parts from resource ids.
 */
package com.daltedex.readerad.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.daltedex.readerad.R
import com.daltedex.readerad.constant.ViewHeight
import com.daltedex.readerad.eventbut.BaseThemeEvent
import com.daltedex.readerad.eventbut.UnlockTheme
import com.daltedex.readerad.util.UIUtils

/**
 * The unlock page at the start of a locked chapter: a button that unlocks the chapter by watching a video.
 */
class ChapterUnlockView(context: Context, viewType: Int, viewTag: String) : AdBaseView(context, viewType, viewTag) {

    interface OnClickUnLockButton {
        fun onClickUnLock()
    }

    /**
     * Null until set, so a press before then, or after setting null, does nothing.
     */
    private var mOnClickUnLockButton: OnClickUnLockButton? = null

    init {
        // The getter is read here once, giving 260 dp in px at the current density.
        mViewHeight = ViewHeight.UNLOCK
        View.inflate(context, R.layout.layout_unlock_frame, this)
        findViewById<TextView>(R.id.unlock_button).setOnClickListener {
            mOnClickUnLockButton?.onClickUnLock()
        }
    }

    fun setOnClickUnLockButton(onClickUnLockButton: OnClickUnLockButton?) {
        mOnClickUnLockButton = onClickUnLockButton
    }

    override fun changeAdTheme(theme: BaseThemeEvent?) {
        // Any other theme type is ignored. In an UnlockTheme a null field leaves its part as it
        // was, and each non-null one is a resource id resolved against this view's context.
        if (theme !is UnlockTheme) return
        theme.halfBackground?.let { findViewById<View>(R.id.half_background).setBackgroundColor(ContextCompat.getColor(context, it)) }
        theme.imgBookResource?.let { findViewById<ImageView>(R.id.img_book).setImageResource(it) }
        theme.unlockDescTextColor?.let { findViewById<TextView>(R.id.tv_unlock_desc).setTextColor(ContextCompat.getColor(context, it)) }
        theme.tv1TextColor?.let { findViewById<TextView>(R.id.tv_1).setTextColor(ContextCompat.getColor(context, it)) }
        theme.tv2TextColor?.let { findViewById<TextView>(R.id.tv_2).setTextColor(ContextCompat.getColor(context, it)) }
        theme.unlockButtonTextColor?.let { findViewById<TextView>(R.id.unlock_button).setTextColor(ContextCompat.getColor(context, it)) }
        theme.unlockButtonBackGround?.let { findViewById<TextView>(R.id.unlock_button).background = UIUtils.createShape(ContextCompat.getColor(context, it), 60) }
        theme.openVipTextColor?.let { findViewById<TextView>(R.id.tv_open_vip).setTextColor(ContextCompat.getColor(context, it)) }
        // The arrow image is swapped before the tint below, so a theme that gives both has the new
        // drawable tinted; with no drawable the tint is skipped.
        theme.ivArrowDrawable?.let { findViewById<ImageView>(R.id.iv_arrow).setImageResource(it) }
        theme.ivArrorColor?.let {
            val arrow = findViewById<ImageView>(R.id.iv_arrow)
            arrow.drawable?.let { d -> arrow.setImageDrawable(UIUtils.tintDrawable(d, ContextCompat.getColor(context, it))) }
        }
    }
}

/*
 * Decides which touches this container keeps from its children. While reader moves are turned off,
 * it keeps every touch. Otherwise it keeps a gesture only if it goes down in the middle third of
 * both width and height. A kept central gesture that lifts within touch slop of its down point
 * calls onCenterClickListener.
 */
package com.daltedex.literaturemodule.commercial.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout

/**
 * 阅读器与其上广告视图的容器：点中间一块时交给宿主（呼出菜单），不交给阅读器翻页；
 * 广告要求时（setIsMoveByReaderView(false)）阅读器不随手势翻页
 */
class ReadViewLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private var mIsMoveByReaderView = true
    private var mCenterTouch = false
    private var mDownX = 0f
    private var mDownY = 0f
    var onCenterClickListener: (() -> Unit)? = null

    fun setIsMoveByReaderView(allow: Boolean) {
        mIsMoveByReaderView = allow
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!mIsMoveByReaderView) {
            return true
        }
        if (ev.action == MotionEvent.ACTION_DOWN) {
            mDownX = ev.x
            mDownY = ev.y
            // Example: on a 900×1500 view, a down at (450, 750) lies inside 300..600 and
            // 500..1000, so it is central.
            mCenterTouch = ev.x > width / 3f && ev.x < width * 2 / 3f && ev.y > height / 3f && ev.y < height * 2 / 3f
        }
        // The flag set on down holds for the whole gesture. Returning true on down keeps the
        // gesture here, and false leaves it with the children.
        return mCenterTouch
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (mCenterTouch && event.action == MotionEvent.ACTION_UP) {
            val slop = ViewConfiguration.get(context).scaledTouchSlop
            // Movement beyond the slop in either axis makes the gesture a drag, not a click.
            if (Math.abs(event.x - mDownX) <= slop && Math.abs(event.y - mDownY) <= slop) {
                onCenterClickListener?.invoke()
            }
        }
        // Always consumes, so the rest of a kept gesture keeps arriving here.
        return true
    }
}

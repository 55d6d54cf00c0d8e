/*
 * Debounces clicks with one last-accepted timestamp shared by both overloads; it moves only when a
 * click is let through, so a burst of clicks stays blocked.
 */
package com.daltedex.literaturemodule.utils

object ClickUtil {
    private const val MIN_CLICK_DELAY_TIME = 600
    private var mLastClickTime : Long = 0L

    fun isFastClick() : Boolean {
        val currentTime = System.currentTimeMillis()
        // E.g. 400 ms after the last accepted click returns true; 700 ms, or a zero or negative
        // gap, returns false and moves the timestamp.
        val flag: Boolean = currentTime - mLastClickTime < MIN_CLICK_DELAY_TIME && currentTime - mLastClickTime > 0
        if(!flag) {
            mLastClickTime = System.currentTimeMillis()
        }
        return flag
    }

    fun isFastClick(interval:Long): Boolean {
        val flag : Boolean = System.currentTimeMillis() - mLastClickTime < interval
        if (!flag) {
            mLastClickTime = System.currentTimeMillis()
        }

        return flag
    }

}

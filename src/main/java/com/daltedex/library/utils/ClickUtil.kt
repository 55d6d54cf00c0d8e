/*
 * Suppresses repeated clicks by comparing the current time with the last accepted click; both
 * checks share that one stamp.
 */
package com.daltedex.library.utils

object ClickUtil {
    private const val MIN_CLICK_DELAY_TIME = 600

    private var mLastClickTime: Long = 0

    val isFastClick: Boolean
        get() {
            val isSkip: Boolean
            val currentTime = System.currentTimeMillis()
            // A click within 600 ms of the last accepted one returns true and keeps the stamp:
            // after one accepted at 1000, a call at 1400 is skipped and one at 1650 passes.
            isSkip = currentTime - mLastClickTime < MIN_CLICK_DELAY_TIME
            if (!isSkip) {
                mLastClickTime = currentTime
            }
            return isSkip
        }

    fun isFastClick(interval: Long): Boolean {
        val isSkip: Boolean
        val currentTime = System.currentTimeMillis()
        isSkip = currentTime - mLastClickTime < interval
        if (!isSkip) {
            mLastClickTime = currentTime
        }
        return isSkip
    }
}

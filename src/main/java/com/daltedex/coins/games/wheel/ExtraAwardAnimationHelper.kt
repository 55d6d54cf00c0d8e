/*
 * Rocks a view back and forth with a short rotation, then pauses and repeats for as long as the
 * view stays visible and its activity is alive. The loop runs through mShakeRunnable posted on the
 * view. execShakeAnimation either defers itself once by mFirstInitDelay, or starts the rotation,
 * whose end listener reposts the runnable after SHAKE_INTERVAL. releaseShakeAnimator cancels the
 * pending post and clears the animation, and a hidden view triggers it too.
 */
package com.daltedex.coins.games.wheel

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.RotateAnimation
import com.daltedex.base.tplog.TLog
import com.daltedex.base.utils.ContextUtil
import com.tool.matrix_magicring.PreferenceNames

class ExtraAwardAnimationHelper(private val mContext: Context, private val shakeView: View) {
    private var rotateAnimation: Animation? = null
    /**
     * If this is positive when execShakeAnimation runs, the shake is postponed by that many
     * milliseconds and the field is reset to 0, so the delay applies only once; for example, 500
     * starts the first shake 500 ms later.
     */
    var mFirstInitDelay: Long = 0

    /**
     * Keeping a single instance lets removeCallbacks cancel exactly the pending shake.
     */
    private val mShakeRunnable = Runnable { execShakeAnimation() }


    fun execShakeAnimation() {
        TLog.w(PreferenceNames.decode(""), "")
        // Returning here posts nothing, so the repeating loop stops for good.
        if (!ContextUtil.activityIsAlive(mContext)) {
            return
        }

        if (shakeView.visibility != View.VISIBLE) {
            releaseShakeAnimator()
            return
        }

        if (mFirstInitDelay > 0) {
            // Removing first keeps at most one pending post on the view.
            shakeView.removeCallbacks(mShakeRunnable)
            shakeView.postDelayed(mShakeRunnable, mFirstInitDelay)
            mFirstInitDelay = 0
            TLog.w(PreferenceNames.decode(""), PreferenceNames.decode("") + mFirstInitDelay)
            return
        }
        TLog.i(PreferenceNames.decode(""), "")
        // The animation is built once and reused, so its listener is attached only once.
        if (rotateAnimation == null) {
            rotateAnimation = RotateAnimation(
                    0f, 15f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            // With three cycles, the angle swings between +15 and -15 degrees three times within
            // the 1000 ms and ends at 0.
            rotateAnimation?.interpolator = CycleInterpolator(3f)
            rotateAnimation?.duration = SHAKE_DURATION
            rotateAnimation?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    TLog.i(PreferenceNames.decode(""), "")
                }

                // Each cycle is a 1000 ms shake plus a 2000 ms pause, so a new shake starts about
                // every 3 s.
                override fun onAnimationEnd(animation: Animation?) {
                    TLog.w(PreferenceNames.decode(""), "")
                    shakeView.removeCallbacks(mShakeRunnable)
                    shakeView.postDelayed(mShakeRunnable, SHAKE_INTERVAL)
                }

                override fun onAnimationRepeat(animation: Animation?) {
                    TLog.i(PreferenceNames.decode(""), "")
                }
            })
        }
        shakeView.startAnimation(rotateAnimation)
    }

    fun releaseShakeAnimator() {
        TLog.w(PreferenceNames.decode(""), "")
        shakeView.removeCallbacks(mShakeRunnable)
        shakeView.clearAnimation()
    }

    companion object {
        private const val SHAKE_DURATION = 1000L
        //动画之间间隔
        private const val SHAKE_INTERVAL = 2000L
    }
}

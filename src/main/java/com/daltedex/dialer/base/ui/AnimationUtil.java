/*
 * Empty listeners for the two Android animation systems; a subclass overrides only the callbacks
 * it needs.
 */
package com.daltedex.dialer.base.ui;

import android.animation.Animator;
import android.view.animation.Animation;

/**
 * Animation listeners that do nothing, to override only what is needed.
 */
public class AnimationUtil {

    /**
     * For view Animation objects started with View.startAnimation.
     */
    public static class SimpleAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * For Animator objects, such as a ValueAnimator, or as the listener passed to
     * LottieAnimUtils.startAnimate.
     */
    public static class SimpleAnimatorListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }
}

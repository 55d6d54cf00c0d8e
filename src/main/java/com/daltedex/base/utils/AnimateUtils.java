package com.daltedex.base.utils;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * The looping attention animations of buttons and icons.
 */
public class AnimateUtils {

    /** A breathing scale around the centre; repeats forever when repeat is set, starting after delay ms. */
    public static Animation animationScale(boolean repeat, long delay) {
        ScaleAnimation animation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(600);
        animation.setStartOffset(delay);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(repeat ? Animation.INFINITE : 1);
        return animation;
    }

    /** Up and down by distance px, each way in duration ms, forever. */
    public static Animation animationUpDown(int distance, int duration) {
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, distance);
        animation.setDuration(duration);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        return animation;
    }

    /** A shake: left and right by degrees around the centre, forever. */
    public static Animation animateRotateLeftRight(int degrees) {
        RotateAnimation animation = new RotateAnimation(-degrees, degrees,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(150);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        return animation;
    }
}

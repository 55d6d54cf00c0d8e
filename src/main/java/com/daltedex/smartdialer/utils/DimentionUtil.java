package com.daltedex.smartdialer.utils;

import android.content.res.Resources;

/**
 * Sizes in dp turned into pixels of the screen, and the screen's width.
 */
public class DimentionUtil {
    public static int dp2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getFullWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}

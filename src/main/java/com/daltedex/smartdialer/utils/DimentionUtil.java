package com.daltedex.smartdialer.utils;

import android.content.res.Resources;

/**
 * Sizes in dp turned into pixels of the screen.
 */
public class DimentionUtil {
    public static int dp2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}

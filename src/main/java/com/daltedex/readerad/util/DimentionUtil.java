/*
 * Screen size and dp conversion from the app context's display metrics, read again on each call.
 */
package com.daltedex.readerad.util;

import android.util.DisplayMetrics;

import com.daltedex.dialer.base.baseutil.BaseUtil;

/**
 * Sizes of the screen and dp to px.
 */
public class DimentionUtil {
    private static DisplayMetrics metrics() {
        return BaseUtil.getAppContext().getResources().getDisplayMetrics();
    }

    public static int getFullWidth() {
        return metrics().widthPixels;
    }

    public static int getFullHeight() {
        return metrics().heightPixels;
    }

    public static int dp2px(int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 5
        // px.
        return (int) (dp * metrics().density + 0.5f);
    }
}

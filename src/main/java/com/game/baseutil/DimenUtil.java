/*
 * Converts dp values and dimension resources to pixels using the resources of the app's main
 * context, read on each call; dp, dp2px and dpToPx give the same result.
 */
package com.game.baseutil;

import android.content.res.Resources;

import com.daltedex.library.app.AppMaster;

/**
 * Sizes in pixels of the app's screen: dp values and dimension resources.
 */
public class DimenUtil {

    private static Resources resources() {
        return AppMaster.getInstance().getMainAppContext().getResources();
    }

    public static int dp(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5 +
        // 0.5 = 28 px.
        return (int) (dp * resources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dp(dp);
    }

    public static int dpToPx(float dp) {
        return dp(dp);
    }

    public static int getScreenWidth() {
        return resources().getDisplayMetrics().widthPixels;
    }

    public static int getPixelSize(int dimenId) {
        return resources().getDimensionPixelSize(dimenId);
    }
}

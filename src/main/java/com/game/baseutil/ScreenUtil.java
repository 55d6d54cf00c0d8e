package com.game.baseutil;

import android.util.DisplayMetrics;

import com.daltedex.library.app.AppMaster;

/**
 * The app's screen: its height in pixels and dp to pixels.
 */
public class ScreenUtil {

    private static DisplayMetrics metrics() {
        return AppMaster.getInstance().getMainAppContext().getResources().getDisplayMetrics();
    }

    public static int dpToPx(int dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }
}

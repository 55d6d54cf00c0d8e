/*
 * Reads the app context's display metrics and copies width and height into a new ScreenSize on
 * each call, so every caller gets its own snapshot.
 */
package com.daltedex.module_callershow.widget.navigation;

import android.util.DisplayMetrics;

import com.daltedex.dialer.base.baseutil.BaseUtil;

/**
 * The screen's size in pixels.
 */
public class ScreenSizeUtil {

    public static class ScreenSize {
        public int widthPixels;
        public int heightPixels;
    }

    public static ScreenSize getScreenSize() {
        DisplayMetrics metrics = BaseUtil.getAppContext().getResources().getDisplayMetrics();
        ScreenSize size = new ScreenSize();
        size.widthPixels = metrics.widthPixels;
        size.heightPixels = metrics.heightPixels;
        return size;
    }
}

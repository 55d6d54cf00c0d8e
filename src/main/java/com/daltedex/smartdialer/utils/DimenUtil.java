/*
 * Reads the full display size, system bars included, through getRealSize; each getter queries the
 * display again.
 */
package com.daltedex.smartdialer.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

/**
 * The real size of the screen in pixels, system bars included.
 */
public class DimenUtil {
    private static Point getRealScreenSize(Context context) {
        Point size = new Point();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Without a window manager the point stays at 0,0, so both sizes read 0.
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getRealSize(size);
        }
        return size;
    }

    public static int getRealScreenWidth(Context context) {
        return getRealScreenSize(context).x;
    }

    public static int getRealScreenHeight(Context context) {
        return getRealScreenSize(context).y;
    }
}

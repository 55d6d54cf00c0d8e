package com.game.baseutil;

import com.daltedex.library.app.AppMaster;

/**
 * Dimensions: dp to pixels on the app's screen.
 */
public class DimensionUtil {

    public static int toPixels(float dp) {
        float density = AppMaster.getInstance().getMainAppContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}

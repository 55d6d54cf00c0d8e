package com.game.baseutil;

import com.daltedex.library.app.AppMaster;

/**
 * dp to pixels on the app's screen.
 */
public class DisplayUtils {

    public static int dp2px(float dp) {
        float density = AppMaster.getInstance().getMainAppContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}

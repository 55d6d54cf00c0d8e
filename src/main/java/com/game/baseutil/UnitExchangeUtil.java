package com.game.baseutil;

import com.daltedex.library.app.AppMaster;

/**
 * Unit changes on the app's screen: dip to pixels.
 */
public class UnitExchangeUtil {

    public static int dip2px(float dip) {
        float density = AppMaster.getInstance().getMainAppContext().getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }
}

package com.daltedex.readerad.ui.barrage;

import android.content.Context;

/**
 * dp to px for the barrage.
 */
public class DeviceUtils {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

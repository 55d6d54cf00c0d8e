package com.game.baseutil;

/**
 * dp values in pixels of the app's screen (the same as {@link DimenUtil}).
 */
public class DensityUtil {

    public static int dp2px(float dp) {
        return DimenUtil.dp(dp);
    }

    public static int dip2px(int dp) {
        return DimenUtil.dp(dp);
    }
}

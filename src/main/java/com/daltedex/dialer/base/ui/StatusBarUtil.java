/*
 * Static helpers for an activity's status bar. changeStatusBarV2 routes to
 * setTransparentStatusBar, the white variant paints it white, and getStatusBarHeight reads the
 * platform dimension. Both setters replace the decor view's UI flags instead of adding to them, so
 * the later call wins.
 */
package com.daltedex.dialer.base.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * The status bar of a screen: transparent, white, light or dark icons, and its height.
 */
public class StatusBarUtil {

    public static void setTransparentStatusBar(Activity activity, boolean darkIcons) {
        Window window = activity.getWindow();
        // A translucent status flag would override the colour set below, and drawing system bar
        // backgrounds is what lets that colour take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Lets content lay out under the bar; stable keeps the insets the same whether the bar
        // shows or not.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // The flag that gives dark icons exists from API 23 on; below that it is not requested.
        if (darkIcons && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void changeStatusBarV2(Activity activity) {
        changeStatusBarV2(activity, false);
    }

    /** A transparent bar over the screen's content, with dark icons when asked. */
    public static void changeStatusBarV2(Activity activity, boolean darkIcons) {
        setTransparentStatusBar(activity, darkIcons);
    }

    /** A white bar with dark icons. */
    public static void changeStatusBarWhite(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Replaces all flags with the light-bar flag alone, which drops the layout-fullscreen
            // flags a transparent call set.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // 0 when the platform has no such dimension.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}

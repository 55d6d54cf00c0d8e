package com.daltedex.benefit.util;

import android.app.Activity;

/**
 * The status bar of the benefit and coin pages: the app's StatusBarUtil under the name these pages use.
 */
public class StatusBarUtil {

    public static void setTransparentStatusBar(Activity activity, boolean darkIcons) {
        com.daltedex.dialer.base.ui.StatusBarUtil.setTransparentStatusBar(activity, darkIcons);
    }
}

package com.daltedex.dialer.base;

import android.app.Activity;

/**
 * Whether a screen can still show things.
 */
public class ContextUtil {

    public static boolean activityIsAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}

/*
 * Finds the Activity behind a Context or a View by unwrapping ContextWrapper layers, and judges
 * whether it can still show things. activityIsAlive and getActivityFromView both rely on
 * scanForActivity.
 */
package com.daltedex.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

public class ContextUtil {

    /** Whether the screen behind this context can still show things; a context that is no screen counts as alive. */
    public static boolean activityIsAlive(Context context) {
        if (context == null) {
            return false;
        }
        Activity activity = scanForActivity(context);
        if (activity == null) {
            return true;
        }
        // The found Activity is judged by the dialer base helper of the same name.
        return com.daltedex.dialer.base.ContextUtil.activityIsAlive(activity);
    }

    public static Activity scanForActivity(Context context) {
        // Follows getBaseContext() through wrappers until it finds an Activity, and returns null
        // at a context that is not a wrapper.
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) context).getBaseContext();
            // Stops a wrapper whose base is itself, which would otherwise loop forever.
            if (base == context) {
                return null;
            }
            context = base;
        }
        return null;
    }

    public static Activity getActivityFromView(View view) {
        return view == null ? null : scanForActivity(view.getContext());
    }
}

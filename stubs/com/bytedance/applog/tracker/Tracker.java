package com.bytedance.applog.tracker;

import android.view.View;

/**
 * Stand-in for the click tracker of the com.bytedance.applog SDK (not served by any registry): records nothing.
 */
public class Tracker {

    public static void onClick(View view) {
    }
}

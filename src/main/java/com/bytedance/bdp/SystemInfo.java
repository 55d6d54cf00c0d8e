package com.bytedance.bdp;

import android.content.res.Configuration;
import android.os.Build;

import com.bytedance.bdp.appbase.AppContext;
import com.bytedance.bdp.appbase.base.BaseAppComponent;

/**
 * The device facts getSystemInfo gives: brand, whether it is a tablet (large screen or more) and whether the
 * dark theme is on.
 */
public class SystemInfo extends BaseAppComponent<AppContext> {
    public SystemInfo(AppContext context) {
        super(context);
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public boolean isTablet() {
        int size = configuration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public boolean isDarkMode() {
        return (configuration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    private Configuration configuration() {
        return mContext.getContext().getResources().getConfiguration();
    }
}

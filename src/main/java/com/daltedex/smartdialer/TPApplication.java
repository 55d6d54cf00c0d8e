package com.daltedex.smartdialer;

import android.content.Context;

import com.daltedex.dialer.base.baseutil.BaseUtil;

/**
 * The app as the smartdialer parts see it: its context.
 */
public class TPApplication {
    public static Context getAppContext() {
        return BaseUtil.getAppContext();
    }
}

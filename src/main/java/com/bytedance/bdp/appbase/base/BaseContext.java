package com.bytedance.bdp.appbase.base;

import android.content.Context;

/**
 * What every mini-app component is bound to: the Android context it works in.
 */
public interface BaseContext {
    Context getApplicationContext();
}

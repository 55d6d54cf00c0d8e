/*
 * Tells whether an Android package is installed on the device, asking the PackageManager of the
 * Context passed in rather than the component's own context.
 */
package com.bytedance.bdp;

import android.content.Context;
import android.content.pm.PackageManager;

import com.bytedance.bdp.appbase.AppContext;
import com.bytedance.bdp.appbase.base.BaseAppComponent;

public class PackageManagerHelper extends BaseAppComponent<AppContext> {
    public PackageManagerHelper(AppContext context) {
        super(context);
    }

    public boolean isInstalled(Context context, String packageName) {
        // Only NameNotFoundException means not installed.
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

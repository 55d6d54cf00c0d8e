package com.daltedex.module_callershow.util;

import android.content.Context;

import com.daltedex.dialer.base.baseutil.BaseUtil;

import java.io.File;

/**
 * The caller show's folders on the app's external storage (its cache folder when there is none).
 */
public class ExternalStorage {

    /** The path of the named folder, made if missing. */
    public static String getDirectory(String name) {
        Context context = BaseUtil.getAppContext();
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getCacheDir();
        }
        File dir = new File(root, name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}

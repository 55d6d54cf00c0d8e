/*
 * Glide configuration picked up through the GlideModule annotation. On devices from the
 * manufacturer named by MANUFACTURER_HUAWEI that run a version older than Android M, it replaces
 * Glide's connectivity monitor factory with NoConnectivityMonitorFactory; all other devices keep
 * Glide's defaults.
 */
package com.daltedex.base;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;
import com.tool.matrix_magicring.PreferenceNames;

@GlideModule
public class MyAppGlideModule extends AppGlideModule {

    private static final String MANUFACTURER_HUAWEI = PreferenceNames.get("");

    private boolean needDisableNetCheck() {
        // Both conditions must hold, and the manufacturer comparison ignores letter case.
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) && Build.MANUFACTURER.equalsIgnoreCase(MANUFACTURER_HUAWEI);
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        super.applyOptions(context, builder);
        if (needDisableNetCheck()) {
            Log.i(PreferenceNames.get(""), PreferenceNames.get(""));
            builder.setConnectivityMonitorFactory(new NoConnectivityMonitorFactory());
        }
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Turns off Glide's scan of AndroidManifest for legacy module entries, so only annotated
        // modules like this one configure Glide.
        return false;
    }
}

package com.daltedex.module_callershow.wallpaper.set;

import android.service.wallpaper.WallpaperService;

/**
 * The caller show's live wallpaper service (the launch wallpaper treats it as already set).
 * Smallest version written by smartdialer, which only reads its class name; callershow owns it.
 */
public class GLWallpaperService extends WallpaperService {
    @Override
    public Engine onCreateEngine() {
        return new Engine();
    }
}

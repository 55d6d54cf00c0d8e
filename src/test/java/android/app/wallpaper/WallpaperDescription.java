package android.app.wallpaper;

/**
 * Test-only: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class in a method signature, so
 * WallpaperManager can't load on SDK 35 without it (robolectric issue 11520). Nothing uses it.
 */
public final class WallpaperDescription {
    private WallpaperDescription() {
    }
}

/*
 * Runs the launch wallpaper service under Robolectric with native graphics, so its engine really
 * draws into a bitmap-backed SurfaceHolder (Screen) whose pixels can be read. A WallpaperManager
 * shadow hands the stored bitmap back as a drawable, which the engine needs to draw the user's
 * wallpaper. The first test follows one engine from preview to set live wallpaper, counting posted
 * frames and checking the centre pixel each time. The second checks the daily limit on opening the
 * system's change-live-wallpaper page.
 */
package com.daltedex.smartdialer.launchwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.daltedex.smartdialer.v6.KsSubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWallpaperManager;

/**
 * The launch wallpaper: the manifest declares the service as a live wallpaper; its engine draws the
 * bundled picture while it is only previewed, and the wallpaper the user had once it is the live wallpaper.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = LaunchWallpaperServiceTest.WallpaperWithDrawable.class)
public class LaunchWallpaperServiceTest {

    @Test
    public void theEngineDrawsThePictureInPreviewAndTheUsersWallpaperOnceSet() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WallpaperManager manager = WallpaperManager.getInstance(app);
        Bitmap own = Bitmap.createBitmap(1080, 2400, Bitmap.Config.ARGB_8888);
        // The user's wallpaper is plain red, so once it is drawn the centre must be exactly
        // Color.RED.
        own.eraseColor(Color.RED);
        manager.setBitmap(own);

        LaunchWallpaperService service = Robolectric.setupService(LaunchWallpaperService.class);
        WallpaperService.Engine engine = service.onCreateEngine();
        Screen screen = new Screen();
        // onCreate and then onSurfaceCreated, in the order the system calls them; the surface
        // creation posts the first frame.
        engine.onCreate(screen);
        engine.onSurfaceCreated(screen);
        // Not yet the live wallpaper, so the engine is only previewed.
        assertFalse(LaunchWallpaperService.isWallPaperSetted(app));
        assertEquals(1, screen.posts);
        // The bundled picture's top-left colour is the reference for the centre of the first
        // frame.
        int placeholder = ((BitmapDrawable) app.getResources().getDrawable(com.tool.matrix_magicring.R.drawable.cv_launch_wp_img)).getBitmap().getPixel(0, 0);
        // drawn through an RGB_565 copy of the opaque picture, so its colour comes back a little rounded
        assertClose(placeholder, screen.centre());

        // the chooser sets it: the manifest's declaration makes it a live wallpaper
        shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        manager.setWallpaperComponent(new ComponentName(app, LaunchWallpaperService.class));
        assertTrue(LaunchWallpaperService.isWallPaperSetted(app));
        // A surface change makes the engine draw again, now as the set wallpaper, from the
        // shadow's drawable of the red bitmap.
        engine.onSurfaceChanged(screen, 0, screen.bitmap.getWidth(), screen.bitmap.getHeight());
        assertEquals(2, screen.posts);
        assertEquals(Color.RED, screen.centre());
        engine.onDestroy();
    }

    @Test
    public void theSettingPageOpensAtMostThreeTimesADay() {
        // A set-up activity records the intents it starts; KsSubActivity is the one used here.
        Activity activity = Robolectric.buildActivity(KsSubActivity.class).setup().get();
        // Four tries in one day, so the fourth must be refused.
        for (int i = 0; i < 4; i++) {
            LaunchWallpaperService.startSetWallpaperPage(activity);
        }
        int opened = 0;
        Intent intent;
        // Each call takes one recorded intent and gives null when none is left, so the loop counts
        // every start.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
            opened++;
        }
        assertEquals(3, opened);
    }

    /**
     * Each channel may differ by up to 8, the rounding step of RGB_565's 5-bit red and blue
     * (green's 6 bits step by 4); the actual colour in hex is the failure message.
     */
    private static void assertClose(int expected, int actual) {
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) <= 8
                && Math.abs(Color.green(expected) - Color.green(actual)) <= 8
                && Math.abs(Color.blue(expected) - Color.blue(actual)) <= 8);
    }

    /** Robolectric's wallpaper manager keeps the bitmap it is given; here it also hands it out as a drawable. */
    @Implements(WallpaperManager.class)
    public static class WallpaperWithDrawable extends ShadowWallpaperManager {
        @Implementation
        protected Drawable getDrawable() {
            // FLAG_SYSTEM reads the bitmap manager.setBitmap stored; with none set, the drawable
            // is null.
            Bitmap bitmap = getBitmap(WallpaperManager.FLAG_SYSTEM);
            return bitmap == null ? null : new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), bitmap);
        }
    }

    /** The wallpaper's surface: a bitmap the size of the screen. */
    static final class Screen implements SurfaceHolder {
        /**
         * Sized from the display metrics, matching the frame getSurfaceFrame reports to the
         * engine.
         */
        final Bitmap bitmap = Bitmap.createBitmap(
                RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels,
                RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels,
                Bitmap.Config.ARGB_8888);
        /**
         * Counts unlockCanvasAndPost calls, one per finished frame.
         */
        int posts;

        int centre() {
            return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        }

        /**
         * Each lock draws on the same bitmap, so a later frame overwrites an earlier one.
         */
        @Override public Canvas lockCanvas() { return new Canvas(bitmap); }
        /**
         * The dirty rectangle is ignored and the whole bitmap is handed out.
         */
        @Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
        @Override public void unlockCanvasAndPost(Canvas canvas) { posts++; }
        @Override public void addCallback(Callback callback) { }
        @Override public void removeCallback(Callback callback) { }
        @Override public boolean isCreating() { return false; }
        @Override public void setType(int type) { }
        @Override public void setFixedSize(int width, int height) { }
        @Override public void setSizeFromLayout() { }
        @Override public void setFormat(int format) { }
        @Override public void setKeepScreenOn(boolean screenOn) { }
        @Override public Rect getSurfaceFrame() { return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()); }
        @Override public Surface getSurface() { return null; }
    }
}

/*
 * Starts the app the way Android does and saves a picture of its first screen. It checks that
 * LotteryApplication is registered with AppMaster, then starts either the manifest's launcher or
 * the Activity named by the activity system property. When it starts the launcher, it also checks
 * that the tab bar has one child per tab. It then lays out the window at 1080 by 1920 and draws it
 * into a bitmap, which native graphics mode fills with real pixels. Finally it writes the bitmap
 * as a PNG under the screenshot.dir property, which defaults to target.
 */
package com.daltedex.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.daltedex.library.app.AppMaster;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android does: the manifest's Application, then its launcher Activity (or the Activity
 * named by -Dactivity=...), and writes a PNG of the screen to target/screen.png. The README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void startsTheAppAndWritesAPictureOfItsScreen() throws Exception {
        LotteryApplication app = (LotteryApplication) RuntimeEnvironment.getApplication();
        assertSame(app, AppMaster.getInstance().getMainAppContext());
        assertEquals("com.daltedex.lottery", AppMaster.getInstance().getApplicationId());

        Intent intent;
        // An empty value, the default when no -Dactivity is given, selects the launcher path both
        // here and in the tab check below.
        String name = System.getProperty("activity", "");
        if (name.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            assertNotNull("the manifest names a launcher", intent);
        } else {
            // The named class is resolved inside the app's own package.
            intent = new Intent().setClassName(app, name);
        }
        // The Activity class is loaded from the intent's component name; a name that is not an
        // Activity makes asSubclass throw a ClassCastException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, post-create, resume and visible, so the screen is fully
        // shown before it is drawn.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        Activity activity = controller.get();
        if (name.isEmpty()) {
            MainActivity main = (MainActivity) activity;
            assertEquals(MainActivity.tabs().size(), ((android.view.ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildCount());
        }

        View root = activity.getWindow().getDecorView();
        // Exact measure specs force the 1080 by 1920 size that the bitmap below is created with,
        // so the whole window fits the picture.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("screenshot.dir", "target"), "screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect; compress returns
            // false if the bitmap could not be written.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        assertTrue(png.length() > 0);
        // closed, so that its tabs stop listening to the app's events in later tests
        controller.pause().stop().destroy();
    }
}

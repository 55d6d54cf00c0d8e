/*
 * Each test drives one piece directly on the test thread against the Robolectric application, then
 * checks what the piece left behind. Those results are a stored preference value, a chosen data
 * object, a notification held by the notification manager, or resource ids looked up by name. The
 * cache test must hand the application to AppContext before its task runs, and the notification
 * test must register its channel before posting. The other two tests need no set-up.
 */
package com.ss.android.downloadlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.daltedex.lottery.LotteryApplication;
import com.daltedex.lottery.R;
import com.ss.android.downloadad.common.model.AdDownloadModel;
import com.ss.android.downloadlib.utils.Md5Utils;
import com.taobao.accs.abi.AbiDataSelector;
import com.tool.matrix_magicring.PreferenceNames;
import com.velrovo.naga.plugini.notification.NotificationCompat;
import com.velrovo.naga.plugini.res.Query;
import com.velrovo.naga.plugini.res.ResourceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The example of the small SDK pieces that no screen calls: each test does the part of the piece's caller once
 * (the ad-download SDK caching a download link, a native loader choosing its ABI data, a plugin posting a
 * progress notification and looking up the app's resources). It sits in the download SDK's package because
 * CacheWriteTask is package-private.
 */
@RunWith(RobolectricTestRunner.class)
public class SmallSdkExampleTest {

    @Test
    public void adDownloadLinkIsCachedAsItsMd5UnderTheAdId() {
        // The cast also checks that Robolectric built the app's own application class; any other
        // class throws ClassCastException here.
        LotteryApplication app = (LotteryApplication) RuntimeEnvironment.getApplication();
        // The task below is given no context of its own, so the application is handed over here,
        // before run() is called.
        AppContext.setContext(app);
        String link = "http://127.0.0.1/app.apk";

        // run() is called directly instead of through an executor, so the preference write has
        // finished by the time the assertions below read it.
        new CacheWriteTask(new DownloadController(), link, new AdDownloadModel(42L)).run();

        // The key is the ad id 42 as text; the null default makes the next assertion fail plainly
        // if nothing was written.
        String cached = app.getSharedPreferences(PreferenceNames.decode(""), 0).getString("42", null);
        assertEquals(Md5Utils.md5(link), cached);
        // A 128-bit digest written as hex takes 32 characters, 4 bits each, so this pins the
        // stored form as well as its value.
        assertEquals(32, cached.length());
    }

    @Test
    public void abiDataIsChosenForTheDeviceAbi() {
        // The hidden ARM prefix reads as empty, so every ABI takes the first branch: the ARM data.
        assertSame(AbiDataSelector.ARM_DATA, AbiDataSelector.selectData(Build.SUPPORTED_ABIS[0]));
        assertSame(AbiDataSelector.ARM_DATA, AbiDataSelector.selectData("x86"));
    }

    @Test
    public void progressNotificationIsBuiltAndPosted() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8.0 on, a notification names a channel, so a channel with the same id the
        // builder uses is registered first.
        manager.createNotificationChannel(new NotificationChannel("download", "download", NotificationManager.IMPORTANCE_LOW));

        Notification notification = new NotificationCompat.Builder(app, "download")
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle("book.apk")
                .setContentText("40%")
                .setCategory(NotificationCompat.CATEGORY_PROGRESS)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setVisibility(NotificationCompat.VISIBILITY_SECRET)
                .setProgress(100, 40, false)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .build();
        manager.notify(1, notification);

        // The shadow keeps each posted notification under the id given to notify, here 1.
        Notification posted = org.robolectric.Shadows.shadowOf(manager).getNotification(1);
        assertEquals(40, posted.extras.getInt(Notification.EXTRA_PROGRESS));
        assertEquals(100, posted.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        assertEquals(Notification.VISIBILITY_SECRET, posted.visibility);
        // Only the ongoing bit is tested, since setOnlyAlertOnce sets another flag in the same
        // field.
        assertTrue((posted.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals("book.apk", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void resourceQueriesFindTheAppsResourcesByName() {
        Context app = RuntimeEnvironment.getApplication();
        ResourceImpl resource = new ResourceImpl();

        // Each name lookup must give the same id as the generated R constant for that name.
        assertEquals(R.string.app_name, resource.string().query(app, "app_name"));
        assertEquals(R.layout.activity_main, resource.layout().query(app, "activity_main"));
        assertEquals(R.id.main_tab_bar, resource.id().query(app, "main_tab_bar"));
        Query colors = resource.color();
        // color() must hand back the very same Query object on a second call, not a new one.
        assertSame(colors, resource.color());
        // A name with no resource gives 0 rather than an exception.
        assertEquals(0, colors.query(app, "no_such_colour"));
    }
}

package com.daltedex.module_callershow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.BroadcastReceiver;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.os.UserHandle;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.lottery.MainActivity;
import com.daltedex.module_callershow.home.CallerShowHomeFragment;
import com.daltedex.module_callershow.home.CallerShowWrapperFragment;
import com.daltedex.module_callershow.incomingcall.CallNotiReceiverService;
import com.daltedex.module_callershow.notification.task.NotificationTask;
import com.daltedex.module_callershow.notification.task.TaskHelper;
import com.daltedex.module_callershow.showdetail.flash.FlashConfigManager;
import com.daltedex.module_callershow.showdetail.flash.FlashPreviewActivity;
import com.daltedex.module_callershow.showdetail.flash.FlashSettingActivity;
import com.daltedex.module_callershow.showdetail.flash.FlashShowGuideActivity;
import com.daltedex.module_callershow.showdetail.flash.FlashWindowUtil;
import com.daltedex.module_callershow.showdetail.flash.view.CustomFlashContainer;
import com.daltedex.module_callershow.showdetail.handler.FullADManager;
import com.daltedex.module_callershow.util.RxBus.CsBus;
import com.daltedex.module_callershow.util.RxBus.events.EventRegisterReceiveNoti;
import com.tool.matrix_magicring.PreferenceNames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;


/**
 * The caller show from the app's start: its tab on the main screen, the flash preview and its settings, the flash
 * on an incoming call, a task reminder notification.
 */
@RunWith(RobolectricTestRunner.class)
public class CallerShowTest {

    /** The app's system services under the hidden service names (they read ""), as a device resolves them. */
    private static void serve(Object service) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowContextImpl shadow = Shadow.extract(((ContextWrapper) app).getBaseContext());
        shadow.setSystemService(PreferenceNames.decode(""), service);
    }

    @Test
    public void callerShowTabOpensItsPagesAndTheFlashPreview() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ViewGroupTabs.tap(main, CallerShowHomeFragment.class);

        CallerShowHomeFragment home = (CallerShowHomeFragment) main.getSupportFragmentManager()
                .findFragmentByTag("tab" + main.getSelectedTab());
        assertNotNull(home);
        ViewPager pager = home.getView().findViewById(R.id.container_vp);
        assertEquals(3, pager.getAdapter().getCount());
        // on the install day the caller show opens with the flash show's guide
        Intent guide = shadowOf(main).getNextStartedActivity();
        assertEquals(FlashShowGuideActivity.class.getName(), guide.getComponent().getClassName());

        // the custom style page's flash entry opens the flash preview
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        home.getChildFragmentManager().executePendingTransactions();
        View custom = ((androidx.fragment.app.Fragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter())
                .getItem(2)).getView();
        custom.findViewById(R.id.custom_flash_entry).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FlashPreviewActivity.class.getName(), next.getComponent().getClassName());

        // recreated (a rotation), the home's category change reaches the shows page it shows
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        main = controller.get();
        home = (CallerShowHomeFragment) main.getSupportFragmentManager().findFragmentByTag("tab" + main.getSelectedTab());
        home.changeToCatId(5);
        CallerShowWrapperFragment shows = (CallerShowWrapperFragment) home.getChildFragmentManager().getFragments().get(0);
        assertTrue(shows.isAdded());
        assertEquals(5, shows.getCatId());
        controller.pause().stop().destroy();
    }

    @Test
    public void flashPreviewPicksAStyleAndItsSettingsAreSaved() {
        ShadowSettings.setCanDrawOverlays(true);
        FlashPreviewActivity preview = Robolectric.buildActivity(FlashPreviewActivity.class).setup().get();
        RecyclerView list = preview.findViewById(R.id.preview_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);
        assertTrue(list.getChildCount() > 0);

        // saving with the overlay allowed asks next for reading notifications (how calls and messages are heard)
        preview.findViewById(R.id.flash_save_btn).performClick();
        assertNotNull(shadowOf(preview).getNextStartedActivityForResult());

        preview.findViewById(R.id.tv_setting).performClick();
        Intent setting = shadowOf(preview).getNextStartedActivity();
        assertEquals(FlashSettingActivity.class.getName(), setting.getComponent().getClassName());
        ActivityController<FlashSettingActivity> controller = Robolectric.buildActivity(FlashSettingActivity.class, setting).setup();
        CompoundButton caller = controller.get().findViewById(R.id.flash_setting_caller);
        assertTrue(caller.isChecked());
        caller.setChecked(false);
        ((CompoundButton) controller.get().findViewById(R.id.flash_setting_wx)).setChecked(false);
        controller.pause();
        assertFalse(FlashConfigManager.getCallerStatus());
        // each switch is kept on its own
        assertFalse(FlashConfigManager.Companion.getWXStatus());
        assertTrue(FlashConfigManager.Companion.getQQStatus());
        assertTrue(FlashConfigManager.Companion.getMMSStatus());
    }

    @Test
    public void incomingCallShowsTheSetFlashOverOtherApps() {
        Application app = RuntimeEnvironment.getApplication();
        // a first start of the preview shows the guide over it; its tap clicks save, which asks for reading
        // notifications; back with it allowed, the save ends with the video ad's reward: the flash that shows is set
        ShadowSettings.setCanDrawOverlays(true);
        List<String> saved = new ArrayList<>();
        Subscription sub = CsBus.getIns().toObservable(EventRegisterReceiveNoti.class).subscribe(e -> saved.add(e.getName()));
        FlashPreviewActivity first = Robolectric.buildActivity(FlashPreviewActivity.class).setup().get();
        ViewGroup root = first.findViewById(R.id.cl_main_root);
        root.getChildAt(root.getChildCount() - 1).performClick();
        assertNotNull(shadowOf(first).getNextStartedActivityForResult());
        first.goVideoAd();
        shadowOf(Looper.getMainLooper()).idle();
        sub.unsubscribe();
        assertEquals(1, saved.size());
        assertNotNull(saved.get(0));

        // a flash style set (the custom style of position 1): the app listens with it
        CsBus.getIns().post(new EventRegisterReceiveNoti("1"));
        // one int setting answers them all here (the keys are hidden): sleep hours and battery floor at -1 never match
        FlashConfigManager.Companion.saveBattery(-1);

        // the window manager the flash is shown with, then the keyguard it checks
        serve(app.getSystemService(WindowManager.class));
        FlashWindowUtil.getInstance(app);
        serve(app.getSystemService(KeyguardManager.class));

        Notification call = new Notification.Builder(app, "calls").setCategory(Notification.CATEGORY_CALL).build();
        StatusBarNotification sbn = new StatusBarNotification("com.android.dialer", "com.android.dialer", 1, null,
                Process.myUid(), 0, 0, call, UserHandle.getUserHandleForUid(Process.myUid()), System.currentTimeMillis());
        CallNotiReceiverService service = Robolectric.buildService(CallNotiReceiverService.class).create().get();
        service.onNotificationPosted(sbn);

        // the service's broadcast reaches the flash's receiver (at once here: the flash then lasts as set)
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent event = sent.get(sent.size() - 1);
        List<BroadcastReceiver> receivers = shadowOf(app).getReceiversForIntent(event);
        assertEquals(1, receivers.size());
        // a flash that can't be added just before (its view is in another layout) doesn't hold this one off
        View placed = new View(app);
        new FrameLayout(app).addView(placed);
        FlashWindowUtil.getInstance(app).show(placed);
        receivers.get(0).onReceive(app, event);

        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(WindowManager.class));
        CustomFlashContainer flashes = null;
        for (View view : windows.getViews()) {
            if (view.findViewById(R.id.custom_flash_container) != null) {
                flashes = view.findViewById(R.id.custom_flash_container);
            }
        }
        assertNotNull("the flash window is shown", flashes);
        assertEquals(View.VISIBLE, flashes.getCustomFlashView(1).getVisibility());
        assertEquals(View.GONE, flashes.getCustomFlashView(0).getVisibility());

        // a second call while the flash shows adds no second window
        int windowsBefore = windows.getViews().size();
        receivers.get(0).onReceive(app, event);
        assertEquals(windowsBefore, windows.getViews().size());

        // a video ad asked for (the preview's) broadcasts under the same hidden action, with no type: no flash
        FlashPreviewActivity preview = Robolectric.buildActivity(FlashPreviewActivity.class).setup().get();
        boolean shown = windows.getViews().contains(flashes.getRootView());
        preview.goVideoAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, windows.getViews().contains(flashes.getRootView()));
    }

    @Test
    public void fullAdsPopAtMostFiveTimesADay() {
        int pops = 0;
        for (int i = 0; i < 7; i++) {
            if (FullADManager.getInstance().needPopFullAD()) pops++;
        }
        assertEquals(5, pops);
    }

    @Test
    public void withdrawTaskPostsItsReminder() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        serve(manager);

        TaskHelper.INSTANCE.dispatchTask(NotificationTask.WITHDRAW);

        Notification posted = shadowOf(manager).getNotification(NotificationTask.WITHDRAW.getNotificationId());
        assertNotNull(posted);
        assertNotNull(posted.contentIntent);
    }

    @Test
    public void remindersSwitchedOffPostNothing() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        serve(manager);
        PrefUtil.setKey(PreferenceNames.get(""), false);

        TaskHelper.INSTANCE.dispatchTask(NotificationTask.WITHDRAW);

        assertEquals(0, shadowOf(manager).size());
    }
}

/*
 * Drives the coins tab of MainActivity under Robolectric, starting from the 12345-coin user that
 * CoinsTestSupport parses from its JSON and seeds through CoinsEntry.syncTmpUserInfo before the
 * screen starts. The tab's own server request fails, so most tests first wait, with waitUntil
 * idling the main looper, until the total reads 12345 or the needed view exists, and only then
 * look at views. Screens opened by startApp are collected in a static list and closed after every
 * test; one test shows that closing them also removes the tab's cash-changed receiver. Task rows
 * are found by walking the task container for layout_task views.
 */
package com.daltedex.coins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltedex.coins.model.bean.CoinsUserInfo;
import com.daltedex.coins.model.bean.FinishTaskResBean;
import com.daltedex.coins.tasks.CoinTaskManager;
import com.daltedex.coins.tasks.ICoinTaskManager;
import com.daltedex.coins.tasks.newer.CoinsNewRedPkgView;
import com.daltedex.coins.tasks.newer.NewerTestAccess;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.lottery.MainActivity;
import com.daltedex.lottery.R;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The coins tab of the main screen, opened from the app's start with a user's saved coins info: the server
 * (its address hidden) answers nothing, so the tab shows the saved coins and tasks.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinsTabTest {

    /**
     * Runs after every test so screens left open by startApp, and the receivers they registered,
     * don't reach the next test.
     */
    @After
    public void closeTheApp() {
        CoinsTestSupport.closeApps();
    }

    /**
     * Depth-first order keeps the rows in layout order, so index 0 is the first task of the
     * daily_task list.
     */
    private static List<View> taskItems(View root) {
        List<View> items = new ArrayList<>();
        collect(root.findViewById(R.id.view_task), items);
        return items;
    }

    private static void collect(View view, List<View> items) {
        // A matched row is added and not searched further; any other view group is searched child
        // by child.
        if (view.getId() == R.id.layout_task) {
            items.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), items);
            }
        }
    }

    @Test
    public void showsTheSavedCoinsAndEachTasksState() throws Exception {
        // Seeded before startApp so the tab has this user when it first loads.
        CoinsEntry.syncTmpUserInfo(CoinsTestSupport.user());
        MainActivity main = CoinsTestSupport.startApp();
        View root = main.findViewById(R.id.main_container);
        TextView total = root.findViewById(R.id.tv_back_total);
        CoinsTestSupport.waitUntil(() -> "12345".equals(total.getText().toString()));

        // 12345 coins at the default rate of 10000 coins a yuan, rounded down
        assertEquals("1.23", ((TextView) root.findViewById(R.id.tv_back_rmb)).getText().toString());

        List<View> items = taskItems(root);
        // The saved daily_task list has two entries: read_book with 2 times left and share_app
        // with 0.
        assertEquals(2, items.size());
        TextView todo = items.get(0).findViewById(R.id.task_action);
        assertEquals("Read a book", ((TextView) items.get(0).findViewById(R.id.task_desc)).getText().toString());
        assertEquals(main.getString(R.string.coins_task_go), todo.getText().toString());
        assertTrue(todo.isClickable());
        // no times left today: done, no longer clickable
        TextView done = items.get(1).findViewById(R.id.task_action);
        assertEquals(main.getString(R.string.task_has_been_picked), done.getText().toString());
        assertFalse(done.isClickable());
    }

    @Test
    public void aRainTimeSavedWithoutGrabCoinsInfoStillShowsTheCoinsAndTheClosedTabStopsListening() throws Exception {
        CoinsUserInfo user = CoinsTestSupport.user();
        // grab_coins is null here, so the tab must show the saved info with no rain info while a
        // rain time is saved.
        user.setGrab_coins(null);
        CoinsEntry.syncTmpUserInfo(user);
        // the rain's next time, saved on an earlier day (its key is hidden)
        PrefUtil.setKey("", 1L);
        MainActivity main = CoinsTestSupport.startApp();
        View root = main.findViewById(R.id.main_container);
        TextView total = root.findViewById(R.id.tv_back_total);
        CoinsTestSupport.waitUntil(() -> "12345".equals(total.getText().toString()));
        // the rest of the info is shown too: the tasks
        assertEquals(2, taskItems(root).size());

        // Checking that a receiver exists while the screen is open makes the empty result after
        // closeApps meaningful.
        Intent cashChanged = new Intent(CoinsFragment.ACTION_CASH_CHANGED);
        assertFalse(shadowOf(main.getApplication()).getReceiversForIntent(cashChanged).isEmpty());
        CoinsTestSupport.closeApps();
        assertTrue(shadowOf(main.getApplication()).getReceiversForIntent(cashChanged).isEmpty());
    }

    @Test
    public void dailyTasksWithoutAListOrWithAWatchVideoSubTitleThatIsNoNumberStillShowTheCoins() throws Exception {
        CoinsUserInfo user = CoinsTestSupport.user();
        // A null tasks list rather than an empty one; the tab still has to show the total and the
        // newer red packet.
        user.getDaily_task().setTasks_detail(null);
        CoinsEntry.syncTmpUserInfo(user);
        MainActivity main = CoinsTestSupport.startApp();
        TextView total = main.findViewById(R.id.main_container).findViewById(R.id.tv_back_total);
        CoinsTestSupport.waitUntil(() -> "12345".equals(total.getText().toString()));
        // the rest of the info is shown too: the newer red packet
        assertNotNull(main.findViewById(R.id.coins_new_tesk_view));
        // Closed before the second start so only one main screen is alive for the second case.
        CoinsTestSupport.closeApps();

        // the watch-video task (its id is hidden) with times left and a word for its coins
        user = CoinsTestSupport.user();
        // A single task whose sub_title is a word, not a number, and which still has a time left;
        // the total and the red packet must show regardless.
        user.getDaily_task().setTasks_detail(Collections.singletonList(new Gson().fromJson(
                "{\"task_id\":\"\",\"title\":\"Watch\",\"sub_title\":\"ten\",\"left_times\":1,\"total_left_times\":1}",
                CoinsUserInfo.TaskItemInfo.class)));
        CoinsEntry.syncTmpUserInfo(user);
        main = CoinsTestSupport.startApp();
        TextView shown = main.findViewById(R.id.main_container).findViewById(R.id.tv_back_total);
        CoinsTestSupport.waitUntil(() -> "12345".equals(shown.getText().toString()));
        assertNotNull(main.findViewById(R.id.coins_new_tesk_view));
    }

    @Test
    public void theVivoBackShowStepIsDoneOnlyOnceItsPermissionIsThere() throws Exception {
        // Set before the activity is built so the tab sees this manufacturer from its first setup.
        ShadowBuild.setManufacturer("vivo");
        CoinsEntry.syncTmpUserInfo(CoinsTestSupport.user());
        // Built here rather than through startApp because the test pauses, resumes and destroys
        // this controller itself.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        View root = screen.get().findViewById(R.id.main_container);
        TextView total = root.findViewById(R.id.tv_back_total);
        CoinsTestSupport.waitUntil(() -> "12345".equals(total.getText().toString()));

        // the game banner opens vivo's permission page: nothing is granted yet
        root.findViewById(R.id.lottie_game_entry).performClick();
        assertFalse(PrefUtil.getKeyBoolean("permission_guide_back_open", false));
        // granted there, back on the tab
        ShadowSettings.setCanDrawOverlays(true);
        // The step is checked again on resume: pausing and resuming with overlays now allowed sets
        // the flag.
        screen.pause().resume();
        assertTrue(PrefUtil.getKeyBoolean("permission_guide_back_open", false));
        screen.pause().stop().destroy();
    }

    @Test
    public void finishingATaskWithoutAnAnswerKeepsTheCoins() throws Exception {
        CoinsEntry.syncTmpUserInfo(CoinsTestSupport.user());
        MainActivity main = CoinsTestSupport.startApp();
        // A one-slot array lets the anonymous callback report back; "finished" marks the success
        // path, which the assertion below rules out.
        final String[] error = new String[1];
        CoinTaskManager.getInstance().finishTask("read_book", 0, main, new ICoinTaskManager.ITaskFinishState() {
            @Override
            public void taskFinished(FinishTaskResBean response) {
                error[0] = "finished";
            }

            @Override
            public void error(String message) {
                error[0] = message;
            }
        });
        // The request fails off the main thread; idling the looper delivers the error callback
        // here.
        CoinsTestSupport.waitUntil(() -> error[0] != null);

        assertEquals(main.getString(R.string.coins_network_error), error[0]);
        // The failed finish leaves the saved total at 12345.
        assertEquals(12345, CoinsEntry.getTmpUserInfo().getTotal_coin_num());
    }

    @Test
    public void theNewerRedPacketOffersItsPiecesAndAsksForOne() throws Exception {
        CoinsEntry.syncTmpUserInfo(CoinsTestSupport.user());
        MainActivity main = CoinsTestSupport.startApp();
        View root = main.findViewById(R.id.main_container);
        // The packet view appears only once the saved info is shown, so its presence is the wait
        // condition.
        CoinsTestSupport.waitUntil(() -> root.findViewById(R.id.coins_new_tesk_view) != null);
        CoinsNewRedPkgView packet = root.findViewById(R.id.coins_new_tesk_view);
        assertNotNull(packet);

        // two bubbles of one piece and one of another: three of the six places can be opened
        int[] places = {R.id.img_item0, R.id.img_item1, R.id.img_item2, R.id.img_item3, R.id.img_item4, R.id.img_item5};
        int enabled = 0;
        for (int place : places) {
            enabled += packet.findViewById(place).isEnabled() ? 1 : 0;
        }
        assertEquals(3, enabled);

        // no video ad is there, so the piece is asked for straight away; the request fails and the packet can be tried again
        packet.findViewById(R.id.img_item0).performClick();
        // isLoading is already true straight after the click, so the request starts at once;
        // waiting for it to drop shows the failure resets the packet.
        assertTrue(NewerTestAccess.isLoading(packet));
        CoinsTestSupport.waitUntil(() -> !NewerTestAccess.isLoading(packet));
    }
}

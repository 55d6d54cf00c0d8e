package com.daltedex.coins;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.daltedex.coins.model.bean.CoinsUserInfo;
import com.daltedex.lottery.MainActivity;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import java.util.function.BooleanSupplier;

/** What the coins tests share: a user's coins info as the server sends it, the app's main screen, waiting. */
public final class CoinsTestSupport {
    private CoinsTestSupport() {
    }

    /** A user with 12345 coins, a check-in not done today, two daily tasks (one done today) and a newer red packet. */
    static final String USER_JSON = "{\"total_coin_num\":12345,"
            + "\"grab_coins\":{\"task_id\":\"grab_coins\",\"next_time\":0,\"left_times\":0,\"total_left_times\":0},"
            + "\"signin_info\":{\"can_signin\":true,\"cont_day\":0,\"day_index\":0,\"status\":0,"
            + "\"coin_num\":[10,20,30,40,50,60,70]},"
            + "\"daily_task\":{\"tasks_detail\":["
            + "{\"task_id\":\"read_book\",\"title\":\"Read a book\",\"sub_title\":\"100\",\"left_times\":2,\"total_left_times\":5},"
            + "{\"task_id\":\"share_app\",\"title\":\"Share the app\",\"sub_title\":\"50\",\"left_times\":0,\"total_left_times\":3}]},"
            + "\"newer_task_info\":{\"activity_countdown\":\"3600\",\"total_finish_tasks\":0,\"tasks_detail\":["
            + "{\"task_id\":\"\",\"title\":\"Red packet\",\"current\":0,\"limit\":6,"
            + "\"sub_task\":[{\"sub_task_id\":\"piece_a\",\"coin_num\":100,\"bubble_count\":2},"
            + "{\"sub_task_id\":\"piece_b\",\"coin_num\":200,\"bubble_count\":1}]}]}}";

    public static CoinsUserInfo user() {
        return new Gson().fromJson(USER_JSON, CoinsUserInfo.class);
    }

    private static final List<ActivityController<MainActivity>> sScreens = new ArrayList<>();

    public static MainActivity startApp() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        sScreens.add(screen);
        return screen.get();
    }

    /** Closes the screens a test opened: the coins tab then stops listening to the app's events. */
    public static void closeApps() {
        for (ActivityController<MainActivity> screen : sScreens) {
            screen.pause().stop().destroy();
        }
        sScreens.clear();
    }

    /** Runs the main looper until the condition holds (server calls fail on their own thread first). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            Thread.sleep(20);
        }
    }
}

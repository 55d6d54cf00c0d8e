package com.daltedex.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.daltedex.coins.CoinsEntry;
import com.daltedex.coins.CoinsTestSupport;
import com.daltedex.coins.model.bean.CoinsUserInfo;
import com.daltedex.library.utils.SPUtil;
import com.daltedex.literaturemodule.BookRepository;
import com.daltedex.literaturemodule.data.db.entity.Book;
import com.daltedex.literaturemodule.young.ui.bookshelf.ShelfExistFragment;
import com.daltedex.literaturemodule.young.ui.bookshelf.YongBookShelfFragmentNew;
import com.daltedex.module_callershow.home.CallerShowHomeFragment;
import com.daltedex.module_callershow.notification.task.NotificationTaskManager;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Collections;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * What the app's start and its main screen set going: the caller show's notification tasks, the beginner reward
 * or daily check-in, and the shelf tab's exit dialog on back.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @After
    public void tearDown() {
        CoinsTestSupport.closeApps();
        RxJavaPlugins.reset();
        BookRepository.Companion.get().removeUserBooks();
    }

    @Test
    public void theStartSchedulesTasksTheMainScreenAsksForTheBeginnerRewardAndTheShelfTakesBack() throws Exception {
        // the notification tasks' check: a task due now, or the next check, waits on the main thread
        Field field = NotificationTaskManager.class.getDeclaredField("mHandler");
        field.setAccessible(true);
        Handler tasks = (Handler) field.get(null);
        assertTrue(tasks.hasMessages(0x10) || tasks.hasMessages(0x100));

        // a saved user with a beginner task left: the user centre (no server) fails, the saved info is read and
        // taking the task is tried, which fails too
        CoinsEntry.syncTmpUserInfo(new Gson().fromJson(
                "{\"new_user_task_info\":{\"tasks_detail\":[{\"task_id\":\"\",\"left_times\":1}]}}", CoinsUserInfo.class));
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        Book book = new Book();
        book.setBookId(821);
        book.setBookTitle("Shelfed");
        book.setShelfed(true);
        BookRepository.Companion.get().saveBooks(Collections.singletonList(book));
        SPUtil.getInst().putBoolean("", true);
        MainActivity main = CoinsTestSupport.startApp();
        CoinsTestSupport.waitUntil(() -> ShadowLog.getLogsForTag("CoinTaskManager").stream()
                .anyMatch(log -> log.msg.startsWith("finish")));

        // back on the shelf tab: the shelf shows its exit dialog and the screen stays
        main.selectTab(MainActivity.tabIndexOf(YongBookShelfFragmentNew.class));
        shadowOf(Looper.getMainLooper()).idle();
        main.onBackPressed();
        main.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(ShelfExistFragment.class.getSimpleName()));
        assertFalse(main.isFinishing());
    }

    @Test
    public void aRecreatedMainScreenShowsTheTabThatWasSelectedAlone() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        int shelf = MainActivity.tabIndexOf(YongBookShelfFragmentNew.class);
        int callerShow = MainActivity.tabIndexOf(CallerShowHomeFragment.class);
        screen.get().selectTab(shelf);
        screen.get().selectTab(callerShow);
        MainActivity main = screen.recreate().get();
        assertEquals(callerShow, main.getSelectedTab());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab0").isHidden());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab" + shelf).isHidden());
        screen.pause().stop().destroy();
    }
}

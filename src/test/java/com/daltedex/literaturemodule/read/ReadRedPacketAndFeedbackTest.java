package com.daltedex.literaturemodule.read;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.daltedex.coins.model.bean.CoinsUserInfo;
import com.daltedex.literaturemodule.R;
import com.daltedex.literaturemodule.book.read.ReadFeedbackEntrance;
import com.daltedex.literaturemodule.book.read.readfeedback.ReadFeedbackActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Job 12 in the reader: when the coins info says a read-time red packet is not taken yet, the reader asks for
 * the first such one (the server decides whether enough was read); the menu's feedback opens the read
 * feedback screen for the book and chapter being read.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadRedPacketAndFeedbackTest {

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setErrorHandler(e -> { });
        // no read time kept today (its keys are hidden strings, all empty): the reader sends none to the server,
        // whose URL is hidden too (NetHandler can't be made)
        com.daltedex.dialer.base.pref.PrefUtil.setKey("", "");
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        // the store is one per test run: leave it as found
        com.daltedex.literaturemodule.BookRepository.Companion.get().removeUserBooks();
    }

    private static CoinsUserInfo.NovelTask task(String id, int status) {
        CoinsUserInfo.NovelTask task = new CoinsUserInfo.NovelTask();
        task.task_id = id;
        task.task_status = status;
        task.coin_num = 30;
        return task;
    }

    @Test
    public void theReaderAsksForTheFirstRedPacketNotTakenAndOpensFeedback() {
        ReadTestBooks.saveBook(904, 2);
        OfflineReadActivity activity = Robolectric.buildActivity(OfflineReadActivity.class, ReadTestBooks.open(904)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        CoinsUserInfo.NovelCoinInfo stages = new CoinsUserInfo.NovelCoinInfo();
        stages.sub_task = Arrays.asList(task("read_10", 1), task("read_30", 0), task("read_60", 0));
        CoinsUserInfo info = new CoinsUserInfo();
        info.setRead_time_stage_award(stages);
        activity.onGetCoinsInfoOK(info);
        assertEquals(Collections.singletonList("read_30"), OfflineReadPresenter.last.finishedTasks);

        // all taken: nothing more is asked
        stages.sub_task = Arrays.asList(task("read_10", 1));
        activity.onGetCoinsInfoOK(info);
        assertEquals(1, OfflineReadPresenter.last.finishedTasks.size());

        activity.findViewById(R.id.read_feedback).performClick();
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadFeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        ReadFeedbackEntrance entrance = (ReadFeedbackEntrance) feedback.getSerializableExtra("");
        assertEquals(904, entrance.getBookId());
        assertEquals(1, entrance.getChapterId());
    }
}

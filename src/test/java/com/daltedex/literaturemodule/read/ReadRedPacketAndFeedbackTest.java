/*
 * Runs the reader and the two feedback screens with no server behind them. Success is judged by
 * how each failure is handled, not by any answer. For the red packet, the test counts failed coins
 * requests in the log before and after handing the reader a coins info with one stage still open.
 * For feedback, it follows the intent from the reader's menu, or from IntentHelper, into the form,
 * then checks that a failed send leaves the form open and says so.
 */
package com.daltedex.literaturemodule.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltedex.coins.model.bean.CoinsUserInfo;
import com.daltedex.literaturemodule.R;
import com.daltedex.literaturemodule.book.read.ReadFeedbackEntrance;
import com.daltedex.literaturemodule.book.read.readfeedback.BadInformationActivity;
import com.daltedex.literaturemodule.book.read.readfeedback.ReadFeedbackActivity;
import com.daltedex.literaturemodule.global.IntentHelper;
import com.daltedex.literaturemodule.young.ui.YoungReadActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * In the reader: when the coins info says a read-time red packet is not taken yet, the reader asks the
 * server for it (the server decides whether enough was read); the menu's feedback opens the read feedback screen
 * for the book and chapter being read. No server answers here (server_address): each call fails and is handled.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadRedPacketAndFeedbackTest {

    @Before
    public void setUp() {
        ReadTestBooks.setUpReader();
    }

    @After
    public void tearDown() {
        ReadTestBooks.tearDownReader();
    }

    /**
     * Builds one read-time stage; only the id and status vary between the two stages the test
     * uses, and the coin count is fixed at 30.
     */
    private static CoinsUserInfo.NovelTask task(String id, int status) {
        CoinsUserInfo.NovelTask task = new CoinsUserInfo.NovelTask();
        task.task_id = id;
        task.task_status = status;
        task.coin_num = 30;
        return task;
    }

    /** The coins server calls that failed so far (DataRequstHelper logs each), once it has answered them. */
    private static int failedCoinsCalls(int atLeast) throws InterruptedException {
        int count = 0;
        // Polls for up to 500 rounds of 10 ms (about five seconds), idling the main looper each
        // round so that the request's callbacks run and log. It stops as soon as the count reaches
        // atLeast. If time runs out, it returns the lower count, and the caller's equality check
        // then fails.
        for (int i = 0; i < 500 && count < atLeast; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            count = (int) ShadowLog.getLogsForTag("DataRequstHelper").stream()
                    .filter(log -> log.msg.startsWith("request failed")).count();
        }
        return count;
    }

    /** Sending the form as it is fails (no server): the screen stays, to send again, and says so. */
    private static void submitFails(Activity form) {
        form.findViewById(R.id.read_feedback_submit).performClick();
        // The failed send reports back through the main looper, so the button state, toast and
        // finishing flag are read only after idling it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(form.findViewById(R.id.read_feedback_submit).isEnabled());
        assertEquals(form.getString(R.string.read_feedback_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void theReaderAsksForARedPacketNotTakenAndOpensFeedback() throws InterruptedException {
        ReadTestBooks.saveBook(904, 2);
        ActivityController<YoungReadActivity> controller =
                Robolectric.buildActivity(YoungReadActivity.class, ReadTestBooks.open(904)).setup();
        YoungReadActivity activity = controller.get();
        // the coins info asked for when reading starts
        int failed = failedCoinsCalls(1);

        CoinsUserInfo.NovelCoinInfo stages = new CoinsUserInfo.NovelCoinInfo();
        // One stage with status 1 and one with status 0. Only a single extra request (failed + 1)
        // is expected from this coins info.
        stages.sub_task = Arrays.asList(task("read_10", 1), task("read_30", 0));
        CoinsUserInfo info = new CoinsUserInfo();
        info.setRead_time_stage_award(stages);
        activity.onGetCoinsInfoOK(info);
        assertEquals(failed + 1, failedCoinsCalls(failed + 1));
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.read_feedback).performClick();
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadFeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        // The entrance carries the book and the chapter being read. saveBook left the reading
        // point at chapter id 1.
        ReadFeedbackEntrance entrance = (ReadFeedbackEntrance) feedback.getSerializableExtra("");
        assertEquals(904, entrance.getBookId());
        assertEquals(1, entrance.getChapterId());

        ActivityController<ReadFeedbackActivity> form = Robolectric.buildActivity(ReadFeedbackActivity.class, feedback).setup();
        LinearLayout reasons = form.get().findViewById(R.id.read_feedback_reasons);
        ((CheckBox) reasons.getChildAt(0)).setChecked(true);
        submitFails(form.get());
        form.destroy();
        controller.destroy();
    }

    @Test
    public void aBadInformationReportOpensOnItsReasonsAndAFailedSendIsHandled() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The plain host activity only captures the started intent, which is then used to build
        // the report screen itself.
        IntentHelper.INSTANCE.toBookReport(host, new ReadFeedbackEntrance(905, 2, "Chapter 2"));
        Intent report = shadowOf(host).getNextStartedActivity();
        ActivityController<BadInformationActivity> controller =
                Robolectric.buildActivity(BadInformationActivity.class, report).setup();
        BadInformationActivity form = controller.get();

        assertEquals(form.getString(R.string.read_bad_information_title),
                ((TextView) form.findViewById(R.id.read_feedback_title)).getText().toString());
        // The chapter line shows the title passed as the entrance's third argument.
        assertEquals("Chapter 2", ((TextView) form.findViewById(R.id.read_feedback_chapter)).getText().toString());
        // One row per entry of the reasons string array, so adding an entry adds a row.
        assertEquals(form.getResources().getStringArray(R.array.read_bad_information_reasons).length,
                ((LinearLayout) form.findViewById(R.id.read_feedback_reasons)).getChildCount());

        ((EditText) form.findViewById(R.id.read_feedback_content)).setText("spam");
        submitFails(form);
        controller.destroy();
    }
}

package com.daltedex.literaturemodule.book.listen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.daltedex.library.utils.SPUtil;
import com.daltedex.literaturemodule.BookRepository;
import com.daltedex.literaturemodule.R;
import com.daltedex.literaturemodule.book.listen.dialog.ListenModeQuitDialog;
import com.daltedex.literaturemodule.book.listen.manager.ListenBookManager;
import com.daltedex.literaturemodule.book.read.BookReadEntrance;
import com.daltedex.literaturemodule.book.read.readerpage.NetPageFactoty;
import com.daltedex.literaturemodule.data.db.entity.Book;
import com.daltedex.literaturemodule.data.db.entity.Chapter;
import com.daltedex.literaturemodule.young.ui.YoungReadActivity;
import com.daltedex.literaturemodule.young.util.YongIntentHelper;
import com.daltedex.lottery.MainActivity;
import com.tool.matrix_magicring.PreferenceNames;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/**
 * Listen to a book: from the reader, the listen button starts listening to the saved chapter. Its audio
 * can't be had (the server doesn't answer here), so the listen service reads the text with the speech engine
 * (the iFlytek stand-in: Android's TextToSpeech never starts under Robolectric, so it speaks on the clock) and the
 * reader's page follows the reading; the panel pauses and goes on; back asks before leaving. Then the rules: the
 * panel's timer, and what happens at a chapter's end.
 */
@RunWith(RobolectricTestRunner.class)
public class ListenBookTest {
    private final TestScheduler mTimer = new TestScheduler();

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setErrorHandler(e -> { });
        // no read time kept today: the reader sends none to the server (as in the reader's tests)
        com.daltedex.dialer.base.pref.PrefUtil.setKey("", "");
    }

    @After
    public void tearDown() throws Exception {
        // listening left as at the app's start (stopping would ask for two services under the one hidden name)
        ListenBookManager.INSTANCE.exitListen();
        field(ListenBookManager.class, "mService").set(null, null);
        // the flag the listen entrance sets under its hidden key (read as "") is removed again
        SPUtil.getInst().putString("", null);
        RxJavaPlugins.reset();
        BookRepository.Companion.get().removeUserBooks();
    }

    /** A book that can be listened to, saved with its chapters' text: 120 short lines a chapter. */
    private static void saveBook(long id) {
        Book book = new Book();
        book.setBookId(id);
        book.setBookTitle("Book " + id);
        book.setBookAuthor("Author");
        book.setBookCoverImage("");
        book.setSupportListen(1);
        book.setBookChapterNumber(2);
        book.setReadChapterId(1);
        List<Chapter> chapters = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            Chapter chapter = new Chapter();
            chapter.setChapterUniqueId(id * 1000 + i);
            chapter.setChapterId(i);
            chapter.setBookId(id);
            chapter.setTitle("Chapter " + i);
            chapter.setAudit_status(1);
            StringBuilder text = new StringBuilder();
            for (int p = 0; p < 120; p++) {
                text.append(p).append(".\n");
            }
            chapter.setContent(text.toString());
            chapters.add(chapter);
        }
        BookRepository.Companion.get().saveBook(book);
        BookRepository.Companion.get().saveChapters(chapters);
    }

    private static YoungReadActivity openReader(long id) {
        saveBook(id);
        Application app = RuntimeEnvironment.getApplication();
        YongIntentHelper.INSTANCE.toBookRead(app, new BookReadEntrance(id, 0, false, false, false, null, 0));
        Intent intent = shadowOf(app).getNextStartedActivity();
        YoungReadActivity activity = Robolectric.buildActivity(YoungReadActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static int pageIndex(NetPageFactoty factory) {
        return factory.getCurPageList().indexOf(factory.getCurPage());
    }

    /** Idles the clock second by second until the reader shows page [index] of the chapter, at most [maxSeconds]. */
    private static void listenUntilPage(NetPageFactoty factory, int index, int maxSeconds) {
        for (int waited = 0; waited < maxSeconds && pageIndex(factory) < index; waited++) {
            idleFor(1);
        }
    }

    /**
     * The app asks for its system services under hidden names (they read ""): the network under one
     * (NetUtil), audio focus under another (ListenFocusHelper), the notification under a third
     * (ListenNotificationBar). Robolectric resolves "" to nothing; here "" is served as the service that the
     * next step of listening asks for.
     */
    private static void serve(String service) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (Context context : new Context[]{app, listenContext()}) {
            ShadowContextImpl shadow = Shadow.extract(((ContextWrapper) context).getBaseContext());
            shadow.setSystemService(PreferenceNames.decode(""), app.getSystemService(service));
        }
    }

    /**
     * The app's context as ListenBookManager keeps it (taken once, from the app of the test that first used it:
     * Robolectric makes an app per test, a device one per process).
     */
    private static Application listenContext() throws Exception {
        Method getter = ListenBookManager.class.getDeclaredMethod("getMContext");
        getter.setAccessible(true);
        return (Application) getter.invoke(ListenBookManager.INSTANCE);
    }

    @Test
    public void listeningToASavedChapterPlaysItAndTurnsTheReadersPagesPauseHoldsThem() throws Exception {
        YoungReadActivity activity = openReader(951);
        NetPageFactoty factory = activity.getPageFactory();
        assertTrue(factory.getCurPageList().size() > 2);
        assertEquals(0, pageIndex(factory));

        serve(Context.CONNECTIVITY_SERVICE);
        Application app = RuntimeEnvironment.getApplication();
        ListenBookService service = Robolectric.buildService(ListenBookService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ListenBookService.class), service.onBind(null));
        activity.findViewById(R.id.btn_listen).performClick();
        assertTrue(ListenBookManager.INSTANCE.isBookListening());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.read_tv_listen_init).getVisibility());
        // no chapter audio (the server can't be asked): the service is bound and reads the text with the speech engine
        serve(Context.AUDIO_SERVICE);
        idle();
        serve(Context.NOTIFICATION_SERVICE);
        idleFor(3);
        assertTrue(ListenBookManager.INSTANCE.isStarted());
        assertEquals(1, ListenBookManager.INSTANCE.getListenBook().getCurrentChapterId());
        assertEquals(View.GONE, activity.findViewById(R.id.read_tv_listen_init).getVisibility());
        NotificationManager notifications =
                (NotificationManager) listenContext().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        // its updates (each pause and resume) don't alert again
        assertTrue((shadowOf(notifications).getAllNotifications().get(0).flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0);

        // the reader's page follows the reading, page after page
        listenUntilPage(factory, 1, 30);
        assertEquals(1, pageIndex(factory));
        listenUntilPage(factory, 2, 30);
        assertEquals(2, pageIndex(factory));
        SeekBar seekBar = activity.findViewById(R.id.seek_bar);
        assertTrue(seekBar.getProgress() > 0);

        // the panel's play button pauses: nothing moves while paused; pressed again it goes on
        activity.findViewById(R.id.iv_action).performClick();
        idle();
        assertTrue(ListenBookManager.INSTANCE.isPaused());
        int progress = seekBar.getProgress();
        ListenBookManager.INSTANCE.getListenDuration();
        idleFor(60);
        // the paused minute isn't counted as listened
        assertEquals(0, ListenBookManager.INSTANCE.getListenDuration());
        assertEquals(progress, seekBar.getProgress());
        assertEquals(2, pageIndex(factory));
        serve(Context.AUDIO_SERVICE);
        activity.findViewById(R.id.iv_action).performClick();
        serve(Context.NOTIFICATION_SERVICE);
        idleFor(2);
        assertTrue(ListenBookManager.INSTANCE.isStarted());
        assertTrue(seekBar.getProgress() > progress);

        // back while listening asks before leaving listening; "go on" keeps listening
        activity.onBackPressed();
        idle();
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("");
        assertTrue(dialog instanceof ListenModeQuitDialog);
        dialog.getView().findViewById(R.id.tv_cancel).performClick();
        idle();
        assertTrue(ListenBookManager.INSTANCE.isBookListening());
    }

    @Test
    public void theQuitAskLeftOpenWhenTheReaderIsRecreatedCloses() {
        saveBook(955);
        Application app = RuntimeEnvironment.getApplication();
        YongIntentHelper.INSTANCE.toBookRead(app, new BookReadEntrance(955, 0, false, false, false, null, 0));
        ActivityController<YoungReadActivity> reader =
                Robolectric.buildActivity(YoungReadActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        idle();
        ListenBookManager.INSTANCE.setBookListening(true);
        reader.get().onBackPressed();
        idle();
        assertTrue(reader.get().getSupportFragmentManager().findFragmentByTag("") instanceof ListenModeQuitDialog);
        // recreated (a rotation), the ask has no one to tell of a confirm: it isn't left showing
        reader.recreate();
        idle();
        assertNull(reader.get().getSupportFragmentManager().findFragmentByTag(""));
    }

    @Test
    public void theReaderWithItsListenPanelOpensAfterTheShelfTabHasBeenShown() {
        // on a first start the shelf keeps today's date under the key (hidden, "") that the panel's saved speed reads
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ViewGroup tabs = main.get().findViewById(com.daltedex.lottery.R.id.main_tab_bar);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (main.get().getString(R.string.young_tab_shelf).contentEquals(((TextView) tabs.getChildAt(i)).getText())) {
                tabs.getChildAt(i).performClick();
            }
        }
        idle();
        YoungReadActivity activity = openReader(954);
        assertTrue(activity.findViewById(R.id.ac_listen_panel) != null);
        main.pause().stop().destroy();
    }

    @Test
    public void theTimerStopsTheListenServiceAfterItsMinutesUnlessTurnedOff() throws Exception {
        YoungReadActivity activity = openReader(952);
        Application app = listenContext();
        RxJavaPlugins.setComputationSchedulerHandler(s -> mTimer);

        // 15 minutes: still on after 14, the listen service stopped at 15
        activity.findViewById(R.id.tv_15_minutes).performClick();
        mTimer.advanceTimeBy(14, TimeUnit.MINUTES);
        idle();
        assertNull(shadowOf(app).getNextStoppedService());
        mTimer.advanceTimeBy(1, TimeUnit.MINUTES);
        idle();
        assertEquals(ListenBookService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // 30 minutes, then no timer: nothing is stopped
        activity.findViewById(R.id.tv_30_minutes).performClick();
        activity.findViewById(R.id.tv_no_timing).performClick();
        mTimer.advanceTimeBy(31, TimeUnit.MINUTES);
        idle();
        assertNull(shadowOf(app).getNextStoppedService());
    }

    @Test
    public void atAChaptersEndListeningGoesOnToTheNextUnlessTimedToStopThere() throws Exception {
        YoungReadActivity activity = openReader(953);
        Application app = listenContext();
        List<String> calls = new ArrayList<>();
        ListenControlListener listener = new ListenControlListener() {
            @Override public void onStateChanged(int state) { }
            @Override public void pause(String type) { }
            @Override public void exit(int code, String type) { calls.add("exit " + code); }
            @Override public void initialized() { }
            @Override public void turnPrevPage() { }
            @Override public void turnNextPage() { }
            @Override public void turnPage(int index) { }
            @Override public void correction() { }
            @Override public void skipPreChapter() { }
            @Override public void skipNextChapter() { calls.add("next chapter"); }
            @Override public boolean needCorrection(int curChapter) { return false; }
        };
        serve(Context.AUDIO_SERVICE);
        ListenBookManager.INSTANCE.enterListen(activity.getBook(), listener);

        // the player reports the chapter done: the next chapter is asked for
        ListenBookManager.INSTANCE.onStateChanged(ListenConst.STATE_COMPLETED, 0);
        assertEquals(Collections.singletonList("next chapter"), calls);
        assertNull(shadowOf(app).getNextStoppedService());

        // timed to this chapter (the panel's choice): listening stops there instead
        activity.findViewById(R.id.tv_this_chapter).performClick();
        ListenBookManager.INSTANCE.onStateChanged(ListenConst.STATE_COMPLETED, 0);
        assertEquals(1, calls.size());
        assertEquals(ListenBookService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}

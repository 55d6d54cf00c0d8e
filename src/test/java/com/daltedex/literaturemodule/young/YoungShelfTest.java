/*
 * Checks the young-mode shelf from store to screen: YoungShelfContainerPresenter reads shelved
 * books from BookRepository and reports to the recording ShelfView. That view's book list then
 * feeds a YoungShelfListFragment on the main screen, where a tap starts YoungReadActivity. Other
 * tests cover the shelf tab of MainActivity, the presenter's loading and fail path on a first
 * start, and the shelf dialogs after a recreate. Each test starts with an emptied store and
 * RxJava's io scheduler swapped for a trampoline, so loads finish inside the call; the two @After
 * methods close opened main screens and reset RxJava.
 */
package com.daltedex.literaturemodule.young;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.daltedex.coins.CoinsTestSupport;
import com.daltedex.coins.model.bean.CoinsUserInfo;
import com.daltedex.library.utils.SPUtil;
import com.daltedex.literaturemodule.BookRepository;
import com.daltedex.literaturemodule.R;
import com.daltedex.literaturemodule.book.read.BookReadEntrance;
import com.daltedex.literaturemodule.data.db.entity.Book;
import com.daltedex.literaturemodule.young.contract.YoungShelfContract;
import com.daltedex.literaturemodule.young.presenter.YoungShelfContainerPresenter;
import com.daltedex.literaturemodule.young.ui.YoungReadActivity;
import com.daltedex.literaturemodule.young.ui.bookshelf.ReadTimeTaskDialog;
import com.daltedex.literaturemodule.young.ui.bookshelf.ShelfExistFragment;
import com.daltedex.literaturemodule.young.ui.bookshelf.YoungShelfListFragment;
import com.daltedex.lottery.MainActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * The young-mode bookshelf: the shelf presenter lists the books saved on the shelf in the store, the
 * shelf's grid shows them and a tap opens the reader; the shelf is a tab of the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class YoungShelfTest {

    /** The main screens a test opened are closed: their coins tab then stops listening to the app's events. */
    @After
    public void closeScreens() {
        CoinsTestSupport.closeApps();
    }

    /**
     * Errors that RxJava reports to its global handler land here instead of going to RxJava's
     * default handler, which would rethrow them on the current thread.
     */
    private final List<Throwable> mRxErrors = new ArrayList<>();

    @Before
    public void setUp() {
        // Work subscribed on the io scheduler now runs at once on the calling thread, so
        // loadShelfBooks finishes its store query before it returns, and the idle() calls then
        // deliver anything posted to the main looper.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setErrorHandler(mRxErrors::add);
        // Starts each test from a store without user books, so the shelf lists only the books the
        // test saves itself.
        BookRepository.Companion.get().removeUserBooks();
    }

    @After
    public void tearDown() {
        // Restores the default schedulers and error handler, so the trampoline and the error list
        // don't carry over into other tests run in the same JVM.
        RxJavaPlugins.reset();
    }

    @Test
    public void theShelfListsTwoSavedBooksAndATapOpensTheReader() {
        // The two last times, 200 for 801 and 100 for 802, go with the expected order below: the
        // larger last time comes first, giving [801, 802].
        Book first = YoungTestBooks.book(801, "First", 0, 3);
        first.setShelfed(true);
        first.setLastTime(200);
        Book second = YoungTestBooks.book(802, "Second", 1, 3);
        second.setShelfed(true);
        second.setLastTime(100);
        BookRepository.Companion.get().saveBooks(Arrays.asList(first, second));
        // the shelf's default books were set up on an earlier start
        SPUtil.getInst().putBoolean("", true);

        ShelfView view = new ShelfView();
        YoungShelfContainerPresenter presenter = new YoungShelfContainerPresenter();
        presenter.attachView(view);
        presenter.loadShelfBooks();
        shadowOf(Looper.getMainLooper()).idle();
        // ids holds only the latest successful load, because ShelfView clears it on each
        // onGetShelfBooksOK.
        assertEquals(Arrays.asList(801L, 802L), view.ids);

        MainActivity main = CoinsTestSupport.startApp();
        YoungShelfListFragment list = YoungShelfListFragment.Companion.newInstance(new ArrayList<>(view.books), 0);
        // commitNow attaches the fragment at once, so getView() below already returns its inflated
        // layout.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_container, list).commitNow();
        list.bind(new ArrayList<>(view.books), true);
        RecyclerView grid = list.getView().findViewById(R.id.main_recycler);
        // The grid creates its child rows only in a measure and layout pass, which the test runs
        // by hand on a 1080 by 1920 area; without it getChildCount() would not show both books.
        layout(grid);
        assertEquals(2, grid.getChildCount());
        assertEquals("First", ((TextView) grid.getChildAt(0).findViewById(R.id.holder_shelf_book_title)).getText().toString());
        assertEquals(main.getString(R.string.shelf_unread),
                ((TextView) grid.getChildAt(1).findViewById(R.id.holder_shelf_book_record)).getText().toString());

        // The tap on the second row, book 802, starts the reader from the main activity, so the
        // intent is read from that activity's shadow.
        grid.getChildAt(1).performClick();
        Intent reader = shadowOf(main).getNextStartedActivity();
        assertEquals(YoungReadActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(802L, ((BookReadEntrance) reader.getSerializableExtra("")).getBookId());
    }

    @Test
    public void theShelfTabOfTheMainScreenLoadsTheShelfIntoItsThreeTabs() {
        Book book = YoungTestBooks.book(811, "Tab", 0, 2);
        book.setShelfed(true);
        BookRepository.Companion.get().saveBooks(Arrays.asList(book));
        SPUtil.getInst().putBoolean("", true);

        MainActivity main = CoinsTestSupport.startApp();
        // The tab bar belongs to the app module, so its id comes from that module's R class, not
        // from this module's R.
        ViewGroup tabs = main.findViewById(com.daltedex.lottery.R.id.main_tab_bar);
        View shelfTab = null;
        // The loop keeps the last tab whose text matches the shelf label; if none matches,
        // shelfTab stays null and the click below throws, failing the test.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (main.getString(R.string.young_tab_shelf).contentEquals(((TextView) tabs.getChildAt(i)).getText())) {
                shelfTab = tabs.getChildAt(i);
            }
        }
        shelfTab.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, ((ViewGroup) main.findViewById(R.id.tab_view)).getChildCount());
        assertEquals(3, ((ViewPager) main.findViewById(R.id.container_vp)).getAdapter().getCount());
        // The shelf container is hidden once the shelf has books; the test saved book 811 as
        // shelved.
        assertEquals(View.GONE, main.findViewById(R.id.frag_shelf_container).getVisibility());
        // the coins call fails (no server here), so the corner shows the read minutes saved for today
        assertFalse(((TextView) main.findViewById(R.id.tv_minute)).getText().toString().isEmpty());
    }

    @Test
    public void anEmptyShelfListsNothingAndAFirstStartWithoutDefaultBooksFails() {
        ShelfView view = new ShelfView();
        YoungShelfContainerPresenter presenter = new YoungShelfContainerPresenter();
        presenter.attachView(view);

        // first start: the default books come from an asset the app doesn't carry here
        presenter.loadShelfBooks();
        shadowOf(Looper.getMainLooper()).idle();
        // With the flag not yet set, the presenter first reports loading and then fails, because
        // it cannot set up the default books.
        assertEquals(Arrays.asList("loading", "fail"), view.events);

        // Events are cleared so the next assertion sees only the second load's callbacks; that
        // load reports ok with no loading event before it.
        view.events.clear();
        SPUtil.getInst().putBoolean("", true);
        presenter.loadShelfBooks();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("ok"), view.events);
        assertTrue(view.ids.isEmpty());
    }

    @Test
    public void recreatedShelfDialogsCloseWithoutTheirBookOrKeepTheirReadTimeTask() {
        // A plain FragmentActivity hosts the dialogs, so their restore after recreate happens
        // without MainActivity and its tabs.
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        screen.get().getSupportFragmentManager().beginTransaction()
                .add(ShelfExistFragment.Companion.newInstance(YoungTestBooks.book(821, "Exit", 0, 1)), "exit").commitNow();
        // the read-time task of 30 coins, opened from the read-time corner
        ReadTimeTaskDialog.Companion.show(screen.get().getSupportFragmentManager(), 1,
                new Gson().fromJson("{\"daily_read_total_award\":30}", CoinsUserInfo.class));
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() destroys and rebuilds the activity, and its fragment manager restores the
        // saved dialogs from the saved state.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The exit dialog is not found after the restore, so a recreated exit dialog closes.
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("exit"));
        View task = ((DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("ReadTimeTaskDialog")).getView();
        // The restored read-time dialog still shows the 30 coins parsed from the JSON, and its
        // minutes view is still selected.
        assertEquals("30", ((TextView) task.findViewById(R.id.tv_read_coins)).getText().toString());
        assertTrue(task.findViewById(R.id.tv_read_minutes).isSelected());
        // The activity is taken through pause, stop and destroy so it does not outlive the test.
        screen.pause().stop().destroy();
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * Records every shelf callback in order as "loading", "fail" or "ok"; the coins and loading
     * callbacks do nothing.
     */
    static final class ShelfView implements YoungShelfContract.IView {
        final List<String> events = new ArrayList<>();
        final List<Long> ids = new ArrayList<>();
        final List<Book> books = new ArrayList<>();

        @Override
        public void onGetShelfBooksOK(List<? extends Book> shelf) {
            events.add("ok");
            // ids and books are cleared first, so after several loads they hold only the last
            // shelf, while events keeps the whole history.
            ids.clear();
            books.clear();
            for (Book book : shelf) {
                ids.add(book.getBookId());
                books.add(book);
            }
        }

        @Override
        public void onGetShelfBooksFail() {
            events.add("fail");
        }

        @Override
        public void onGetShelfBooksLoading() {
            events.add("loading");
        }

        @Override
        public void onGetCoinsInfoOK(CoinsUserInfo info) {
        }

        @Override
        public void onGetCoinsInfoFail() {
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void dismissLoading() {
        }

        @Override
        public void showError(String errMes) {
        }
    }
}

/*
 * Drives the recommendation feed through MainActivity. Saved shelf books appear in the feed's
 * RecyclerView after a KS ad slot that stays empty, with a footer row last, and tapping a book
 * starts YoungReadActivity for it. Two further tests call the fragment's private recommendBookList
 * by reflection and BookRecAdHelper directly. During each test, RxJava's io work runs on the
 * calling thread. Because the user's books and the pick position outlive a test, both are reset
 * before each one.
 */
package com.daltedex.smartdialer.profit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltedex.library.utils.SPUtil;
import com.daltedex.literaturemodule.BookRepository;
import com.daltedex.literaturemodule.book.read.BookReadEntrance;
import com.daltedex.literaturemodule.commercial.AdsConst;
import com.daltedex.literaturemodule.data.db.entity.Book;
import com.daltedex.literaturemodule.young.ui.YoungReadActivity;
import com.daltedex.lottery.MainActivity;
import com.tool.matrix_magicring.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * The recommendation feed: a tab of the main screen that lists the shelf's books through its adapter and
 * holders, after an ad slot where no ad comes, each book with the coins it can earn; a tap opens the reader.
 * Then its rules: which books it picks and where the ad slots go.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfitRecTest {

    /**
     * The three coin texts a book may be given; the tests accept any of them and don't assert
     * which.
     */
    private static final List<String> COINS = Arrays.asList("3888+", "4888+", "5888+");

    @Before
    public void setUp() {
        // Work put on io runs at once on the calling thread, so what the feed loads there is done
        // by the time the looper idles.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // Errors RxJava can't deliver are swallowed instead of failing the test through the
        // default handler.
        RxJavaPlugins.setErrorHandler(e -> { });
        // The repository keeps books across tests, so each test starts from an empty shelf.
        BookRepository.Companion.get().removeUserBooks();
        // nothing picked yet
        SPUtil.getInst().putInt("rec_first_index", -1);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        // the preferences outlive the test: the default books' mark is taken back
        SPUtil.getInst().putBoolean("", false);
    }

    @Test
    public void theTabListsShelfBooksAfterAnAdSlotWithoutAnAd() {
        // Last times 300, 200 and 100; the rows are expected as 901, 902, 903 in that order.
        BookRepository.Companion.get().saveBooks(Arrays.asList(book(901, 300), book(902, 200), book(903, 100)));
        // the shelf's default books were set up on an earlier start
        SPUtil.getInst().putBoolean("", true);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ViewGroup tabs = main.findViewById(com.daltedex.lottery.R.id.main_tab_bar);
        // The tab is found by its label, not its position, and each child carrying the
        // recommendation title is clicked.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (main.getString(R.string.smartdialer_tab_rec).contentEquals(((TextView) tabs.getChildAt(i)).getText())) {
                tabs.getChildAt(i).performClick();
            }
        }
        // Runs posted work so the feed's list is filled.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.recRecyclerView);
        // a tall list, so that every row is laid out
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        // One ad slot, three books and a footer give 1 + 3 + 1 rows.
        assertEquals(5, list.getChildCount());
        FrameLayout ksSlot = list.getChildAt(0).findViewById(R.id.view_ks_content_container);
        assertEquals("no ad in the slot", 0, ksSlot.getChildCount());
        // The slot's failed load shows up as this toast.
        assertEquals("加载入口组件失败", ShadowToast.getTextOfLatestToast());
        for (int i = 1; i <= 3; i++) {
            View row = list.getChildAt(i);
            assertEquals("Book " + (900 + i), ((TextView) row.findViewById(R.id.holder_book_title)).getText().toString());
            assertTrue(COINS.contains(((TextView) row.findViewById(R.id.availableCoinTv)).getText().toString()));
        }
        assertEquals(main.getString(R.string.profit_rec_foot), ((TextView) list.getChildAt(4)).getText().toString());

        // Row 0 is the ad slot, so child 2 is the second book, 902.
        list.getChildAt(2).performClick();
        Intent reader = shadowOf(main).getNextStartedActivity();
        assertEquals(YoungReadActivity.class.getName(), reader.getComponent().getClassName());
        // The reader gets its book through the serialized "entrance" extra.
        assertEquals(902L, ((BookReadEntrance) reader.getSerializableExtra("entrance")).getBookId());
        // The activity is taken to the end of its life so it does not linger into later tests.
        controller.pause().stop().destroy();
    }

    @Test
    public void thePickPutsTheBookBeingReadFirstTakesSixAndMovesOnSixEachVisitWithCoinsFromTheThreeAmounts() throws Exception {
        // Ten books, 0 to 9, of 10 chapters each; book 0 is read to chapter 2, and book 9 to
        // chapter 10, the last.
        List<Book> shelf = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            shelf.add(book(i, 0));
        }
        shelf.get(0).setHasRead(true);
        shelf.get(0).setReadChapterId(2);
        shelf.get(9).setHasRead(true);
        shelf.get(9).setReadChapterId(10);

        // Book 0, being read, leads; five more follow from start index 0, with book 0 skipped
        // since it is already taken.
        assertEquals(Arrays.asList(0L, 1L, 2L, 3L, 4L, 5L), ids(pick(shelf)));
        // After the first pick, every shelf book holds one of the three amounts, picked or not.
        for (Book book : shelf) {
            assertTrue(COINS.contains(book.getAvailableCoin()));
        }
        // the next visit starts six on (6); book 9 is read to the end and never comes back
        assertEquals(Arrays.asList(0L, 6L, 7L, 8L, 1L, 2L), ids(pick(shelf)));
        // then at 12 % 10 = 2
        assertEquals(Arrays.asList(0L, 2L, 3L, 4L, 5L, 6L), ids(pick(shelf)));
    }

    @Test
    public void kuaishouSlotsGoFirstOrStandAloneAndNoAdLeavesTheBooksAsTheyAre() {
        // The helper is built on the feed's ad config from AdsConst.
        BookRecAdHelper ads = new BookRecAdHelper(AdsConst.INSTANCE.getRecBookAd());
        List<Book> books = Arrays.asList(book(1, 0), book(2, 0), book(3, 0), book(4, 0));

        // With adAmount 1, one slot row of type 1 goes in front, and the books follow as type 0 in
        // their order.
        List<Book> rows = ads.insertKSAd(new ArrayList<>(books), 1);
        assertEquals(Arrays.asList(1, 0, 0, 0, 0), types(rows));
        assertEquals(Arrays.asList(1L, 2L, 3L, 4L), ids(rows.subList(1, 5)));
        // no books: adAmount slots alone
        assertEquals(Arrays.asList(1), types(ads.insertKSAd(new ArrayList<>(), 1)));

        // With no native ad to place, the rows come back equal to what went in.
        assertEquals(rows, ads.insertNativeAD(new ArrayList<>(rows)));
    }

    /**
     * A shelved 10-chapter book; apart from the id, only lastTime varies between books.
     */
    private static Book book(long id, long lastTime) {
        Book book = new Book();
        book.setBookId(id);
        book.setBookTitle("Book " + id);
        book.setBookDesc("About book " + id);
        book.setBookChapterNumber(10);
        book.setShelfed(true);
        book.setLastTime(lastTime);
        return book;
    }

    /** The feed fragment's own pick of the books it recommends. */
    @SuppressWarnings("unchecked")
    private static List<Book> pick(List<Book> books) throws Exception {
        Method pick = ProfitRecFragment.class.getDeclaredMethod("recommendBookList", List.class);
        pick.setAccessible(true);
        // A new fragment is used on each call, yet the start position still moves between calls;
        // setUp sets rec_first_index back to -1 before each test.
        return (List<Book>) pick.invoke(new ProfitRecFragment(), books);
    }

    private static List<Long> ids(List<Book> books) {
        List<Long> ids = new ArrayList<>();
        for (Book book : books) {
            ids.add(book.getBookId());
        }
        return ids;
    }

    /**
     * Row types: 1 marks a slot row and 0 a book, as the slot test reads them.
     */
    private static List<Integer> types(List<Book> books) {
        List<Integer> types = new ArrayList<>();
        for (Book book : books) {
            types.add(book.getType());
        }
        return types;
    }
}

/*
 * Drives the young-mode book detail through its intent, its fragment and its presenter, with io
 * work run at once and RxJava errors gathered in a list. The page is built from a BookDetailResult
 * made in the test and hosted in the main screen from CoinsTestSupport. Its taps are followed to
 * the catalog sheet, the reader intent and the add-to-shelf callback. Shelf changes are checked by
 * calling the presenter with a recording view and a shelf listener against the BookRepository
 * store, which is emptied before each test so that earlier books cannot answer for later ones.
 */
package com.daltedex.literaturemodule.young;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltedex.coins.CoinsTestSupport;
import com.daltedex.literaturemodule.BookRepository;
import com.daltedex.literaturemodule.R;
import com.daltedex.literaturemodule.book.detail.BookDetailCatalogFragment;
import com.daltedex.literaturemodule.book.read.BookReadEntrance;
import com.daltedex.literaturemodule.book.shelf.ShelfChangeListener;
import com.daltedex.literaturemodule.book.shelf.ShelfManager;
import com.daltedex.literaturemodule.data.db.entity.Book;
import com.daltedex.literaturemodule.data.net.module.book.BookDetailResult;
import com.daltedex.literaturemodule.utils.DataWrapper;
import com.daltedex.literaturemodule.young.ui.YoungReadActivity;
import com.daltedex.literaturemodule.young.ui.bookdetail.YongBookDetailActivity;
import com.daltedex.literaturemodule.young.ui.bookdetail.YongBookDetailContract;
import com.daltedex.literaturemodule.young.ui.bookdetail.YongBookDetailEntrance;
import com.daltedex.literaturemodule.young.ui.bookdetail.YongBookDetailFragment;
import com.daltedex.literaturemodule.young.ui.bookdetail.YongBookDetailPresenter;
import com.daltedex.literaturemodule.young.ui.bookdetail.YongIBookDetailCallback;
import com.daltedex.literaturemodule.young.util.YongIntentHelper;
import com.daltedex.lottery.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * The young-mode book detail: opened through YongIntentHelper, it shows the book (info, first
 * chapter, copyright), opens the catalog sheet and the reader, and "add to shelf" puts the book on the
 * young shelf. (YongBookDetailActivity's own presenter model fails on the hidden API url, so its page is
 * driven here through its fragment and presenter.)
 */
@RunWith(RobolectricTestRunner.class)
public class YoungBookDetailTest {

    /** The main screens a test opened are closed: their coins tab then stops listening to the app's events. */
    @After
    public void closeScreens() {
        // Runs after each test, whichever test started an app.
        CoinsTestSupport.closeApps();
    }

    /**
     * Errors RxJava would otherwise route to its global handler are collected here instead.
     */
    private final List<Throwable> mRxErrors = new ArrayList<>();

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setErrorHandler(mRxErrors::add);
        // Clears books left by earlier tests; the unknown-book case relies on book 903 not being
        // stored.
        BookRepository.Companion.get().removeUserBooks();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void theDetailShowsTheBookOpensCatalogAndReaderAndAddsItToTheShelf() {
        MainActivity main = CoinsTestSupport.startApp();

        // the detail is opened by YongIntentHelper, on the activity the manifest declares
        YongIntentHelper.INSTANCE.toDetailBook(main, new YongBookDetailEntrance(901, "Detail", null, ""), "");
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(YongBookDetailActivity.class.getName(), open.getComponent().getClassName());
        // A non-null resolve shows that the manifest declares the activity the intent targets.
        ResolveInfo declared = main.getPackageManager().resolveActivity(open, 0);
        assertNotNull(declared);

        Book book = YoungTestBooks.book(901, "Detail", 0, 3);
        book.setFirstChapterContent("Once upon a time");
        book.setCopyright_owner("Owner");
        BookDetailResult result = new BookDetailResult(book, null, null);
        Callback callback = new Callback();
        YongBookDetailFragment detail = YongBookDetailFragment.Companion.newInstance(result, callback, "", null);
        // commitNow makes the fragment's view exist before the next line reads it.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_container, detail).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = detail.getView().findViewById(R.id.frag_book_detail_recycler);
        // The list binds item views only inside its measured bounds; 1080 by 6000 pixels is tall
        // enough for all three items to become children that text() can search.
        layout(list);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Detail", text(list, R.id.tv_book_title));
        assertEquals("Once upon a time", text(list, R.id.tv_first_chapter_content));
        assertTrue(text(list, R.id.tv_copyright).contains("Owner"));
        assertEquals(View.VISIBLE, detail.getView().findViewById(R.id.cl_bottom).getVisibility());

        // the catalog row opens the catalog sheet
        list.getChildAt(0).findViewById(R.id.layout_catalog).performClick();
        // The catalog sheet is added by a fragment transaction, so pending ones are run before
        // looking it up by its simple class name.
        main.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(BookDetailCatalogFragment.class.getSimpleName()));

        // "free read" opens the reader on the book
        detail.getView().findViewById(R.id.tv_free_read).performClick();
        Intent read = shadowOf(main).getNextStartedActivity();
        assertEquals(YoungReadActivity.class.getName(), read.getComponent().getClassName());
        // The reader intent carries the detail's book id as a BookReadEntrance.
        assertEquals(901L, ((BookReadEntrance) read.getSerializableExtra("")).getBookId());

        // "add to shelf": the page marks the book as added (its hidden colour falls back to the page's own) and
        // hands the tap to the detail screen, whose presenter marks the stored book as on the young shelf
        detail.getView().findViewById(R.id.rl_add_shelf).performClick();
        assertEquals(1, callback.addClicks);
        // The label switches to the a_00128 string as soon as the tap is handled, before any shelf
        // work.
        assertEquals(main.getString(R.string.a_00128), ((TextView) detail.getView().findViewById(R.id.tv_add_shelf)).getText().toString());
        // The presenter works on the stored book, so it is saved first.
        BookRepository.Companion.get().saveBook(book);
        ShelfListener shelf = new ShelfListener();
        // Registered on the singleton only around addShelf, and removed after, so later tests do
        // not call this listener.
        ShelfManager.Companion.getInst().registerShelfChangeListener(shelf);
        DetailView view = new DetailView();
        YongBookDetailPresenter presenter = new YongBookDetailPresenter();
        presenter.attachView(view);
        presenter.setBookDetailEntrance(new YongBookDetailEntrance(901, "Detail", null, ""));
        presenter.addShelf();
        // The presenter's results reach the view and the listener through the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        ShelfManager.Companion.getInst().unRegisterShelfChangeListener(shelf);

        assertEquals(Boolean.TRUE, view.added);
        assertEquals(Long.valueOf(901), shelf.added);
        Book stored = BookRepository.Companion.get().getBook(901);
        // Adding from the young detail sets the young-shelf flag in the book's extra data and
        // stamps a shelf time.
        assertTrue(stored.getBookDBExtra().getYoungShelfed());
        assertTrue(stored.getShelfTime() > 0);
    }

    @Test
    public void addingABookAlreadyOnTheShelfKeepsItsShelfTimeAndAnUnknownBookIsNotAdded() {
        Book book = YoungTestBooks.book(902, "Kept", 1, 1);
        // Already on the shelf with time 1234; adding again reports success but leaves 1234 in
        // place.
        book.setShelfed(true);
        book.setShelfTime(1234);
        BookRepository.Companion.get().saveBook(book);

        DetailView view = new DetailView();
        YongBookDetailPresenter presenter = new YongBookDetailPresenter();
        presenter.attachView(view);
        presenter.setBookDetailEntrance(new YongBookDetailEntrance(902, "Kept", null, ""));
        presenter.addShelf();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.TRUE, view.added);
        assertEquals(1234, BookRepository.Companion.get().getBook(902).getShelfTime());

        // Book 903 is not in the store, so adding reports failure and stores nothing.
        presenter.setBookDetailEntrance(new YongBookDetailEntrance(903, "Unknown", null, ""));
        presenter.addShelf();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.FALSE, view.added);
        assertFalse(BookRepository.Companion.get().getBook(903) != null);
    }

    @Test
    public void aDetailWithoutChaptersIsReportedAsAFailure() {
        DetailView view = new DetailView();
        YongBookDetailPresenter presenter = new YongBookDetailPresenter();
        presenter.attachView(view);
        // A book built with no chapters gives getChapterContent nothing to fetch, and the view
        // gets exactly one failure.
        presenter.getChapterContent(new BookDetailResult(YoungTestBooks.book(904, "Empty", 0, 0), null, null));
        assertEquals(1, view.failures);
    }

    private static String text(RecyclerView list, int id) {
        // Searches the laid-out children in order and returns the first match. If no child holds
        // the id, the AssertionError names it.
        for (int i = 0; i < list.getChildCount(); i++) {
            View found = list.getChildAt(i).findViewById(id);
            if (found != null) {
                return ((TextView) found).getText().toString();
            }
        }
        throw new AssertionError("no view " + id);
    }

    private static void layout(View view) {
        // Exact specs make the size fixed whatever the parent would allow.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 6000);
    }

    /**
     * Counts add-shelf taps and ignores the other callbacks.
     */
    static final class Callback implements YongIBookDetailCallback {
        int addClicks;

        @Override
        public void onScrollChange(float offset) {
        }

        @Override
        public void switchTitleVisible(boolean visible) {
        }

        @Override
        public void onClickAddShelf() {
            addClicks++;
        }

        @Override
        public void onChange(View v, int position) {
        }
    }

    static final class ShelfListener implements ShelfChangeListener {
        /**
         * Stays null until a book is added, so null means the listener heard nothing.
         */
        Long added;

        @Override
        public void onShelfChange(boolean addBook) {
        }

        @Override
        public void onBookAddShelf(long bookId) {
            added = bookId;
        }

        @Override
        public void onBooksRemoveShelf(List<Integer> index) {
        }
    }

    static final class DetailView implements YongBookDetailContract.IView {
        /**
         * A Boolean, so null means onAddShelfResult was never called, as distinct from a false
         * result.
         */
        Boolean added;
        int failures;

        @Override
        public void showSnack(String text) {
        }

        @Override
        public void fetchingBookDetail() {
        }

        @Override
        public void onFetchBookDetailSuccess(BookDetailResult result) {
        }

        @Override
        public void onFetchBookDetailFailure() {
            failures++;
        }

        @Override
        public void onFetchRecommendChangeBooksSuccess(List<DataWrapper> books, int position) {
        }

        @Override
        public void onAddShelfResult(boolean isSuccess) {
            added = isSuccess;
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

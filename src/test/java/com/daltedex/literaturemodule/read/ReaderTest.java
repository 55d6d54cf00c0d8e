package com.daltedex.literaturemodule.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daltedex.literaturemodule.BookRepository;
import com.daltedex.literaturemodule.R;
import com.daltedex.literaturemodule.book.read.catalog.CatalogListAdapter;
import com.daltedex.literaturemodule.book.read.readerpage.NetPageFactoty;
import com.daltedex.literaturemodule.data.db.entity.Chapter;
import com.daltedex.literaturemodule.young.ui.YoungReadActivity;
import com.dalmeria.readerlib.page.ChapterPage;
import com.dalmeria.readerlib.page.ReaderState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The reader: a book saved in the store opens at its first chapter laid out into pages, a tap on the
 * right of the page turns to the next page and the reading point is kept; a chapter picked in the catalogue
 * opens at its first page.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

    @Before
    public void setUp() {
        ReadTestBooks.setUpReader();
    }

    @After
    public void tearDown() {
        ReadTestBooks.tearDownReader();
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aSavedBookOpensTurnsPagesAndChangesChapterThroughTheCatalogue() {
        ReadTestBooks.saveBook(901, 3);
        ActivityController<YoungReadActivity> controller =
                Robolectric.buildActivity(YoungReadActivity.class, ReadTestBooks.open(901)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        YoungReadActivity activity = controller.get();
        NetPageFactoty factory = activity.getPageFactory();

        assertTrue(factory.isChapterOpen());
        assertEquals(0, factory.getChapterPos());
        assertTrue(factory.getCurPageList().size() > 1);
        ReaderState first = factory.getCurPage();
        assertEquals(0, factory.getCurPageList().indexOf(first));
        assertEquals("Chapter 1", first.getTitle());
        assertTrue(first.getPages().get(0) instanceof ChapterPage);

        // a tap on the right of the page turns to the next page of the chapter
        View pageArea = activity.findViewById(R.id.readAdConstraint);
        tap(pageArea, pageArea.getWidth() * 0.9f, pageArea.getHeight() * 0.5f);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, factory.getCurPageList().indexOf(factory.getCurPage()));
        assertEquals(1, activity.getChapterId());

        // the reading point is saved with the book when the reader goes to the background
        int pageStart = factory.getCurPage().getLines().get(0).getStart();
        assertTrue(pageStart > 0);
        controller.pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(pageStart, BookRepository.Companion.get().getBook(901).getReadPageByteLength());
        controller.resume();

        // a tap in the middle shows the menu instead of turning
        tap(pageArea, pageArea.getWidth() * 0.5f, pageArea.getHeight() * 0.5f);
        assertTrue(activity.isMenuOn());
        assertEquals(1, factory.getCurPageList().indexOf(factory.getCurPage()));

        // the catalogue lists the chapters; picking the third opens it at its first page
        ListView catalogue = activity.findViewById(R.id.frag_catalogue_recycler);
        CatalogListAdapter adapter = (CatalogListAdapter) catalogue.getAdapter();
        assertEquals(3, adapter.getCount());
        adapter.getView(2, null, catalogue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, factory.getChapterPos());
        assertEquals(3, activity.getChapterId());
        assertEquals(0, factory.getCurPageList().indexOf(factory.getCurPage()));
        assertEquals("Chapter 3", factory.getCurPage().getTitle());
        controller.destroy();
    }

    @Test
    public void theCatalogueMarksTheBooksAddictedChapter() {
        ReadTestBooks.saveBook(903, 3);
        ActivityController<YoungReadActivity> controller =
                Robolectric.buildActivity(YoungReadActivity.class, ReadTestBooks.open(903)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        YoungReadActivity activity = controller.get();
        com.daltedex.literaturemodule.data.db.entity.Book book = activity.getBook();
        book.setAddictedChapterId(2);
        ((com.daltedex.literaturemodule.young.view.YoungCatalogLayout) activity.findViewById(R.id.read_catalog)).bind(book, activity);
        ListView catalogue = activity.findViewById(R.id.frag_catalogue_recycler);
        assertEquals(View.GONE, catalogue.getAdapter().getView(0, null, catalogue).findViewById(R.id.tv_addicted).getVisibility());
        assertEquals(View.VISIBLE, catalogue.getAdapter().getView(1, null, catalogue).findViewById(R.id.tv_addicted).getVisibility());

        // turned round, the list scrolls on a chapter change to that chapter: the third now comes first
        activity.findViewById(R.id.frag_catalogue_order_ic).performClick();
        ((com.daltedex.literaturemodule.young.view.YoungCatalogLayout) activity.findViewById(R.id.read_catalog)).onChapterChange(3);
        assertTrue(shadowOf(catalogue).getSmoothScrolledPosition() <= 0);
        controller.destroy();
    }

    @Test
    public void aChapterWhoseZipAndTextCannotBeFetchedShowsTheErrorView() throws Exception {
        ReadTestBooks.saveBook(902, 1);
        Chapter chapter = BookRepository.Companion.get().getChapter(902, 1);
        chapter.setContent(null);
        chapter.setZipUrl("http://127.0.0.1:9/902.zip");
        chapter.setContent_url("http://127.0.0.1:9/902.txt");
        BookRepository.Companion.get().saveChapter(902, chapter);
        ActivityController<YoungReadActivity> controller =
                Robolectric.buildActivity(YoungReadActivity.class, ReadTestBooks.open(902)).setup();
        TextView error = controller.get().findViewById(R.id.read_error);
        // the zip download fails, then the chapter's text from its address: the reader shows the chapter's error,
        // not the book's (which comes only after the book's own request has retried for seconds)
        for (int i = 0; i < 100 && error.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(controller.get().getString(R.string.read_load_error), error.getText().toString());
        assertFalse(controller.get().getPageFactory().isChapterOpen());
        controller.destroy();
    }
}

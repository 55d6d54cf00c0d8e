package com.daltedex.literaturemodule.young;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daltedex.coins.CoinsTestSupport;
import com.daltedex.literaturemodule.R;
import com.daltedex.literaturemodule.book.detail.BookDetailCatalogFragment;
import com.daltedex.literaturemodule.book.read.BookReadEntrance;
import com.daltedex.literaturemodule.young.ui.YoungReadActivity;
import com.daltedex.lottery.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The catalog sheet of a book: it lists the book's chapters, the order button turns the list round,
 * and a chapter opens the reader there and closes the sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class YoungCatalogSheetTest {

    /** The main screens a test opened are closed: their coins tab then stops listening to the app's events. */
    @After
    public void closeScreens() {
        CoinsTestSupport.closeApps();
    }

    @Test
    public void theSheetListsTheChaptersReversesThemAndOpensOne() {
        MainActivity main = CoinsTestSupport.startApp();
        BookDetailCatalogFragment sheet = BookDetailCatalogFragment.Companion.newInstance(YoungTestBooks.book(950, "Catalog", 0, 3));
        sheet.show(main.getSupportFragmentManager(), "catalog");
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = sheet.requireView().findViewById(R.id.frag_book_catalog_recycler);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Chapter 1", title(list, 0));

        sheet.requireView().findViewById(R.id.frag_book_catalog_order).performClick();
        assertEquals("Chapter 3", title(list, 0));

        // the chapter rows are made on the application context, so the reader starts as a new task
        list.getAdapter().getView(2, null, list).performClick();
        Intent read = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(YoungReadActivity.class.getName(), read.getComponent().getClassName());
        BookReadEntrance entrance = (BookReadEntrance) read.getSerializableExtra("");
        assertEquals(950L, entrance.getBookId());
        assertEquals(1L, entrance.getChapterId());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isAdded());
    }

    private static String title(ListView list, int position) {
        View item = list.getAdapter().getView(position, null, list);
        return ((TextView) item.findViewById(R.id.holder_book_catalog_title)).getText().toString();
    }
}

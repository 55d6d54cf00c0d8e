package com.dalmeria.readerlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.dalmeria.readerlib.page.ChapterPage;
import com.dalmeria.readerlib.page.PageStatus;
import com.dalmeria.readerlib.page.ReadFactory;
import com.dalmeria.readerlib.page.ReaderState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

/** Job 2: a chapter laid out into pages by ReadFactory and its first page drawn by ReaderView through the elements. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderViewTest {

    @Test
    public void laysOutAChapterAndDrawsItsFirstPage() {
        ReaderView view = new ReaderView(RuntimeEnvironment.getApplication());
        ReaderFixtures.Callback callback = new ReaderFixtures.Callback();
        ReadFactory factory = new ReadFactory(view, ReaderFixtures.settings(), ReaderFixtures.colors(), callback);
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);

        factory.setChapters(Collections.singletonList(ReaderFixtures.chapter(7, ReaderFixtures.text(1200, 300))));
        factory.openChapter();

        assertEquals(PageStatus.STATUS_FINISH, factory.getPageStatus());
        assertTrue(factory.getCurPageList().size() > 1);
        assertEquals(1, callback.opened);
        assertEquals(factory.getCurPageList().size(), callback.pageCount);
        ReaderState first = factory.getCurPage();
        assertEquals(0, first.getCurrentIndex());
        assertEquals(7, first.getSelectedIndex());
        assertTrue(first.getChapters().size() >= 1);

        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        assertEquals(Color.WHITE, bitmap.getPixel(2, 2));
        ChapterPage line = (ChapterPage) first.getPages().get(0);
        int baseline = (int) line.getLoader().getY();
        int dark = 0;
        for (int y = baseline - 30; y < baseline; y++) {
            for (int x = 0; x < 720; x++) {
                if (Color.red(bitmap.getPixel(x, y)) < 100) dark++;
            }
        }
        assertTrue("the first line's text is on the page", dark > 200);
    }
}

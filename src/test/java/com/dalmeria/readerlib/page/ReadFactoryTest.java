/*
 * Checks how a chapter's text is broken into lines and pages on a fixed 480x800 reader view. The
 * factory lays out each chapter against the view's content area and hands back page states whose
 * lines carry their text, baseline and the index of each character in the chapter. One test checks
 * the layout against the paint's measurements. Another walks past the end of a chapter and of the
 * book, then cancels back. A third opens a chapter with no text and expects a loading state and a
 * request to the host.
 */
package com.dalmeria.readerlib.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.text.TextPaint;
import android.view.View;

import com.dalmeria.readerlib.ReaderFixtures;
import com.dalmeria.readerlib.ReaderView;
import com.dalmeria.readerlib.model.PageChapter;
import com.dalmeria.readerlib.util.ReadProgressStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

/** Page breaking of a chapter's text and moving through its pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadFactoryTest {
    private ReaderView view;
    private ReadFactory factory;
    private ReaderFixtures.Callback callback;

    @Before
    public void setUp() {
        // The saved chapter and byte offset are set to zero, so every case opens at the start of
        // its first chapter whatever an earlier case stored.
        ReadProgressStore.getInstance().saveChapterId(0);
        ReadProgressStore.getInstance().savePageByteLength(0);
        view = new ReaderView(RuntimeEnvironment.getApplication());
        callback = new ReaderFixtures.Callback();
        factory = new ReadFactory(view, ReaderFixtures.settings(), ReaderFixtures.colors(), callback);
        // The view is measured and laid out after the factory is made, so page breaking runs
        // against a known 480x800 area.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    @Test
    public void breaksParagraphsIntoLinesOfTheContentWidthAndLinesIntoPagesOfItsHeight() {
        String content = ReaderFixtures.text(40, 900, 25);
        factory.setChapters(Arrays.asList(ReaderFixtures.chapter(1, content)));
        factory.openChapter();

        PageLayout layout = factory.getReadProperty();
        TextPaint paint = view.getContentElement().getTextPaint();
        List<ReaderState> pages = factory.getCurPageList();
        assertTrue("the long paragraph spans pages", pages.size() >= 3);
        StringBuilder joined = new StringBuilder();
        for (ReaderState page : pages) {
            for (PageBase base : page.getPages()) {
                ChapterPage line = (ChapterPage) base;
                String text = line.getTitle();
                // The newline that ends a paragraph takes no width when drawn, so it is left out
                // before measuring.
                String drawn = text.replace("\n", "");
                assertTrue("fits the width: " + drawn, paint.measureText(drawn) <= layout.getContentWidth());
                // The line's baseline plus the paint's descent gives its lowest drawn point. The
                // +1 leaves room for float rounding at the bottom edge.
                assertTrue("fits the page", line.getLoader().getY() + paint.descent()
                        <= layout.getContentTop() + layout.getVisibleHeight() + 1);
                // Each drawn character has exactly one char entry.
                assertEquals(drawn.length(), line.getChars().size());
                // The first entry's index must point back into the chapter text at the character
                // the line starts with.
                assertEquals(content.charAt(line.getChars().get(0).getIndex()), drawn.charAt(0));
                joined.append(text);
            }
        }
        // every letter in order, each paragraph's last line (and only it) ends with '\n'
        assertEquals(ReaderFixtures.text(40, 900, 25).replace("\n\n", "\n"), joined.toString());
        // the title is on the first page only
        assertEquals("Chapter 1", pages.get(0).getChapters().get(0).getTitle());
        assertNull(pages.get(1).getChapters());
    }

    @Test
    public void turnsToTheLastPageThenStopsAndReopensWhereTheReaderWas() {
        PageChapter one = ReaderFixtures.chapter(1, ReaderFixtures.text(600));
        PageChapter two = ReaderFixtures.chapter(2, ReaderFixtures.text(50));
        factory.setChapters(Arrays.asList(one, two));
        factory.openChapter();
        int count = factory.getCurPageList().size();

        // The page count comes from the list after opening, so count - 1 is the chapter's last
        // page.
        assertTrue(factory.skipToPage(count - 1));
        ReaderState last = factory.getCurPage();
        assertTrue("from the chapter's last page the next page is the next chapter's first", factory.next());
        assertEquals(1, factory.getChapterPos());
        assertEquals(0, factory.getCurPageList().indexOf(factory.getCurPage()));
        assertFalse("no page after the book's last page", factory.next());
        // The failed turn past the book's end is cancelled. This returns to chapter 0 and to the
        // very same page object that was shown before.
        factory.pageCancel();
        assertEquals(0, factory.getChapterPos());
        assertSame(last, factory.getCurPage());
        assertEquals("the host is told the first chapter's page count again", count, callback.pageCount);

        // the progress saved on the last page reopens it after a new layout
        factory.setReadConfig(factory.getReadConfig());
        // The layout is rebuilt from the factory's own config, and the stored progress brings the
        // view back to the last page. The host callback is told page count - 1 as well.
        assertEquals(count - 1, factory.getCurPageList().indexOf(factory.getCurPage()));
        assertEquals(count - 1, callback.page);
    }

    @Test
    public void asksTheHostForAChapterWithoutTextAndWaits() {
        // A chapter made with null text has nothing to lay out.
        PageChapter missing = ReaderFixtures.chapter(3, null);
        factory.setChapters(Arrays.asList(missing));
        factory.openChapter();

        // The factory stays in loading, opens no chapter and has no current page. It asks the host
        // once for exactly that chapter.
        assertEquals(PageStatus.STATUS_LOADING, factory.getPageStatus());
        assertFalse(factory.isChapterOpen());
        assertNull(factory.getCurPage());
        assertEquals(Arrays.asList(missing), callback.requested);
    }
}

/*
 * Two tests with native graphics drive ReadFactory and ReaderView together. The first lays out a
 * chapter of 1200 and 300 letters at 720x1280. An interceptor places a 200x100 BitmapPage after
 * the first line of page 0. The view is then drawn into a bitmap, and the test checks the text
 * pixels and the red slot. The second turns chapter 0 into one CoverPage and checks that the
 * host's View is attached, sized and removed.
 */
package com.dalmeria.readerlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.dalmeria.readerlib.listener.ReaderAdListener;
import com.dalmeria.readerlib.model.PageChapter;
import com.dalmeria.readerlib.page.BitmapPage;
import com.dalmeria.readerlib.page.ChapterPage;
import com.dalmeria.readerlib.page.CoverPage;
import com.dalmeria.readerlib.page.PageBase;
import com.dalmeria.readerlib.page.PageLayout;
import com.dalmeria.readerlib.page.PageLoader;
import com.dalmeria.readerlib.page.PageStatus;
import com.dalmeria.readerlib.page.ReadFactory;
import com.dalmeria.readerlib.page.ReaderState;
import com.dalmeria.readerlib.page.interceptor.PageParseInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A chapter laid out into pages by ReadFactory, with a host's bitmap block, and its first page drawn by
 * ReaderView through the elements; a full-ad page carries the host's view.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderViewTest {

    /**
     * Each call makes a new 20x10 ARGB_8888 bitmap filled red, smaller than the 200x100 slot it
     * fills.
     */
    private static Bitmap red() {
        Bitmap red = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        return red;
    }

    @Test
    public void laysOutAChapterAndDrawsItsFirstPage() {
        // The view is measured and laid out at 720x1280 before any chapter is set, so openChapter
        // works with a known page size.
        ReaderView view = new ReaderView(RuntimeEnvironment.getApplication());
        ReaderFixtures.Callback callback = new ReaderFixtures.Callback();
        ReadFactory factory = new ReadFactory(view, ReaderFixtures.settings(), ReaderFixtures.colors(), callback);
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);

        // the host puts a 200x100 bitmap block (an ad slot) under the first line, and gives its bitmap when drawn
        int[] slotTop = {-1};
        // slotTop is a one-element array so the anonymous interceptor can record the slot's y for
        // the later pixel checks.
        factory.setPageParseInterceptor(new PageParseInterceptor() {
            @Override public List<ReaderState> intercept(PageChapter chapter, int chapterPos) { return null; }
            @Override public int lineIntercept(PageChapter chapter, int pageIndex, int remainHeight, List<PageBase> lines,
                                               boolean chapterEnd, int usedHeight) {
                // Only page 0 right after its first line gets the slot; every other call adds
                // nothing and returns 0.
                if (pageIndex != 0 || lines.size() != 1) return 0;
                PageLayout layout = factory.getReadProperty();
                // remainHeight is what is left of visibleHeight, so this is the y just below the
                // lines placed so far: top 50, visible 1000 and remain 940 give 110.
                slotTop[0] = layout.getContentTop() + layout.getVisibleHeight() - remainHeight;
                BitmapPage slot = new BitmapPage(new PageLoader(layout.getContentLeft(), slotTop[0]), 200, 100);
                slot.setTag("slot");
                slot.setBitmapRef(new SoftReference<>(red()));
                lines.add(slot);
                // The returned 100 equals the slot's height, and the test later expects the next
                // line below slotTop + 100.
                return 100;
            }
            @Override public int pageAdHeight() { return 100; }
        });
        // settled collects each state passed to animEnd; after openChapter it must hold only the
        // first page's state.
        List<ReaderState> settled = new ArrayList<>();
        view.setReaderAdListener(new ReaderAdListener() {
            @Override public void onRequestView(String tag) { }
            // getBitmap hands out a new red bitmap on every call, and the redraw check relies on
            // this.
            @Override public Bitmap getBitmap(BitmapPage page, ReaderState state) { return red(); }
            @Override public View getView(String tag) { return null; }
            @Override public void animEnd(ReaderState state) { settled.add(state); }
            @Override public void animAbort(ReaderState state) { }
        });
        // One chapter with id 7 holds 1200 a's and 300 b's, which the assertions expect to fill
        // more than one page.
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
        assertEquals(Collections.singletonList(first), settled);
        // A state's pages hold its lines: index 0 is the first text line, 1 the inserted slot, and
        // 2 the line after it.
        assertTrue(first.getPages().get(1) instanceof BitmapPage);
        assertTrue("the next line is under the slot", first.getPages().get(2).getLoader().getY() > slotTop[0] + 100);

        // With native graphics the draw puts real pixels into the bitmap, so colors can be read
        // back.
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // A pixel near the corner, away from text, shows the white background from colors().
        assertEquals(Color.WHITE, bitmap.getPixel(2, 2));
        ChapterPage line = (ChapterPage) first.getPages().get(0);
        // The 30 rows above the first line's baseline hold its 40-pixel glyphs. Pixels with a red
        // channel under 100 are the black letters, and more than 200 of them show that text was
        // drawn.
        int baseline = (int) line.getLoader().getY();
        int dark = 0;
        for (int y = baseline - 30; y < baseline; y++) {
            for (int x = 0; x < 720; x++) {
                if (Color.red(bitmap.getPixel(x, y)) < 100) dark++;
            }
        }
        assertTrue("the first line's text is on the page", dark > 200);
        // The pixel 100 across and 50 down in the slot must be red, so the 20x10 bitmap has to
        // cover the 200x100 slot when drawn.
        assertEquals(Color.RED, bitmap.getPixel(factory.getReadProperty().getLeftMargin() + 100, slotTop[0] + 50));

        // the slot's own bitmap was recycled once drawn: a redraw asks the host again
        view.notifyDataChanged(true);
        // Red again here means the pixels for this draw came from the host's getBitmap.
        view.draw(new Canvas(bitmap));
        assertEquals(Color.RED, bitmap.getPixel(factory.getReadProperty().getLeftMargin() + 100, slotTop[0] + 50));
    }

    @Test
    public void aFullAdPageCarriesTheHostsViewUntilThePageGoes() {
        ReaderView view = new ReaderView(RuntimeEnvironment.getApplication());
        ReadFactory factory = new ReadFactory(view, ReaderFixtures.settings(), ReaderFixtures.colors(),
                new ReaderFixtures.Callback());
        // This view is laid out without a measure first; the ad's full size is checked only after
        // the later measure and layout.
        view.layout(0, 0, 720, 1280);
        // the host makes the first chapter one full-ad page, as AdInterceptManager.createMiddlePageData does
        factory.setPageParseInterceptor(new PageParseInterceptor() {
            // Only chapter position 0 is replaced, by one state holding a full-page CoverPage
            // labelled full; returning null keeps normal layout for other chapters.
            @Override public List<ReaderState> intercept(PageChapter chapter, int chapterPos) {
                if (chapterPos != 0) return null;
                CoverPage cover = new CoverPage(new PageLoader(0, 0), 720, 1280);
                cover.setLabel("full");
                ReaderState state = new ReaderState();
                state.setPages(Collections.singletonList(cover));
                return Collections.singletonList(state);
            }
            @Override public int lineIntercept(PageChapter chapter, int pageIndex, int remainHeight, List<PageBase> lines,
                                               boolean chapterEnd, int usedHeight) { return 0; }
            @Override public int pageAdHeight() { return 0; }
        });
        View ad = new View(RuntimeEnvironment.getApplication());
        view.setReaderAdListener(new ReaderAdListener() {
            @Override public void onRequestView(String tag) { }
            @Override public Bitmap getBitmap(BitmapPage page, ReaderState state) { return null; }
            // The ad is returned only for the tag full, the label the CoverPage carries.
            @Override public View getView(String tag) { return "full".equals(tag) ? ad : null; }
            @Override public void animEnd(ReaderState state) { }
            @Override public void animAbort(ReaderState state) { }
        });
        // Chapters 21 and 22 hold one paragraph each; the first becomes the ad page.
        factory.setChapters(Arrays.asList(ReaderFixtures.chapter(21, ReaderFixtures.text(100)),
                ReaderFixtures.chapter(22, ReaderFixtures.text(100))));
        factory.openChapter();

        // Opening the ad page adds the host's view as a child of ReaderView.
        assertEquals(view, ad.getParent());
        // After a data refresh and a new measure and layout, the same view stays attached and is
        // sized to the full 720x1280.
        view.notifyDataChanged(true);
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
        assertEquals(view, ad.getParent());
        assertEquals(720, ad.getWidth());
        assertEquals(1280, ad.getHeight());
        // the next chapter's text page takes its place
        factory.skipNextChapter();
        // Once chapter 21's page is gone, the ad view is detached from ReaderView.
        assertNull(ad.getParent());
    }
}

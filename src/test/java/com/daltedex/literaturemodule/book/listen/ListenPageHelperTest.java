package com.daltedex.literaturemodule.book.listen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.daltedex.literaturemodule.book.listen.helper.ListenPageHelper;
import com.daltedex.literaturemodule.book.listen.listener.IPageListener;
import com.dalmeria.readerlib.page.ChapterPage;
import com.dalmeria.readerlib.page.PageBase;
import com.dalmeria.readerlib.page.PageLoader;
import com.dalmeria.readerlib.page.ReaderState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The rules listening rests on (ListenPageHelper): a chapter's text is read in pieces of at most 128 characters;
 * the spoken position moves the reader a page on as it passes into the next page, or straight to the page it
 * jumps to; the next piece starts where the last ended; seeking past the end goes on to the next chapter.
 */
@RunWith(RobolectricTestRunner.class)
public class ListenPageHelperTest {

    private final List<String> mCalls = new ArrayList<>();

    private final IPageListener mListener = new IPageListener() {
        @Override public void turnNextPage() { mCalls.add("next"); }
        @Override public void turnPrevPage() { mCalls.add("prev"); }
        @Override public void onListenProgressChanged(int progress, int duration) { }
        @Override public void onAutoNextChapter() { mCalls.add("nextChapter"); }
        @Override public void onSeekByPercent(float percent) { mCalls.add("seek"); }
        @Override public void turnPage(int index) { mCalls.add("page " + index); }
    };

    /** Three pages of 100 characters each: "aaa...", "bbb...", "ccc...". */
    private static List<ReaderState> pages() {
        List<ReaderState> pages = new ArrayList<>();
        for (char c = 'a'; c <= 'c'; c++) {
            ReaderState state = new ReaderState();
            List<PageBase> lines = new ArrayList<>();
            lines.add(new ChapterPage(new PageLoader(0f, 0f), String.join("", Collections.nCopies(100, String.valueOf(c)))));
            state.setPages(lines);
            pages.add(state);
        }
        return pages;
    }

    @Test
    public void piecesFollowOneAnotherAndThePageTurnsAsTheReadingPassesIntoIt() {
        ListenPageHelper helper = new ListenPageHelper(mListener);
        helper.initPageInfo(pages(), 0);

        // the first piece: 128 characters, over the first page's end
        String first = helper.getCurrentListenUnitContent();
        assertEquals(128, first.length());
        assertTrue(first.startsWith("aaa") && first.endsWith("bbb"));
        assertTrue(helper.hasNextListenUnit());
        helper.updatePositionForTTS(50);
        assertTrue(mCalls.isEmpty());
        helper.updatePositionForTTS(100);
        assertEquals(Collections.singletonList("next"), mCalls);

        // the next piece starts where the first ended; its end passes into the third page
        helper.changeToNextListenUnit();
        assertEquals(128, helper.getCurrentListenUnitContent().length());
        helper.updatePositionForTTS(100);
        assertEquals(2, mCalls.size());
        assertEquals("next", mCalls.get(1));

        // the last piece is what is left of the chapter
        helper.changeToNextListenUnit();
        assertEquals(44, helper.getCurrentListenUnitContent().length());
        assertFalse(helper.hasNextListenUnit());
    }

    @Test
    public void startingOnALaterPageReadsFromItsStartAndJumpsAndSeeksGoWhereTheyLand() {
        ListenPageHelper helper = new ListenPageHelper(mListener);
        helper.initPageInfo(pages(), 2);
        // the third page starts inside the second piece: only its rest is read
        assertEquals(String.join("", Collections.nCopies(56, "c")), helper.getCurrentListenUnitContent());

        // recorded audio jumping back to the start of the chapter takes the reader to its first page
        helper.updatePositionForAudio(0.1f);
        assertEquals(Collections.singletonList("page 0"), mCalls);

        // 15 s back from the start stays at the start; 15 s on past the chapter's end goes to the next chapter
        helper.seekPrev15();
        assertEquals(0f, helper.getListenPercent(), 0f);
        helper.updatePositionForAudio(0.9f);
        helper.seekNext15();
        assertEquals("nextChapter", mCalls.get(mCalls.size() - 1));
    }
}

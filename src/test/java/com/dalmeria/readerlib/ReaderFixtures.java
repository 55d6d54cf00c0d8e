/*
 * Shared builders for the reader tests: fixed ReaderSettings sizes, black text on a white
 * background, synthetic paragraph text, anonymous ReaderChapter instances with book id 1, and a
 * recording Callback. Tests hand these to ReadFactory and assert on what the Callback collected.
 */
package com.dalmeria.readerlib;

import android.graphics.Color;

import com.dalmeria.readerlib.callback.ReaderCallback;
import com.dalmeria.readerlib.model.PageChapter;
import com.dalmeria.readerlib.page.ReaderChapter;
import com.dalmeria.readerlib.page.TextLine;

import java.util.ArrayList;
import java.util.List;

/** Made-up chapters, settings and a recording callback for the reader tests. */
public final class ReaderFixtures {
    private ReaderFixtures() {
    }

    /**
     * ReaderViewTest lays out its chapters with these sizes, so its page counts and line positions
     * follow from them.
     */
    public static ReaderSettings settings() {
        ReaderSettings settings = new ReaderSettings();
        settings.setTextSize(40f);
        settings.setTitleSize(56f);
        settings.setNumSize(24);
        settings.setMTipFontSize(28);
        settings.setLineInterval(16);
        settings.setTitleInterval(20);
        settings.setParagraphSize(40);
        settings.setTitleParagraphSize(60);
        return settings;
    }

    public static ColorScheme colors() {
        ColorScheme colors = new ColorScheme();
        colors.setTextColor(Color.BLACK);
        colors.setBgColor(Color.WHITE);
        return colors;
    }

    /** paragraphs of the given lengths, each of one repeated letter (a, b, c ...), split by blank lines */
    public static String text(int... lengths) {
        // text(3, 2) gives "aaa\n\nbb\n\n", so every paragraph, the last too, ends with a blank
        // line; a 27th length would use '{', the character after z.
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < lengths.length; i++) {
            for (int j = 0; j < lengths[i]; j++) text.append((char) ('a' + i));
            text.append("\n\n");
        }
        return text.toString();
    }

    /**
     * The title is "Chapter " plus the id, such as "Chapter 7"; content is returned as given.
     */
    public static PageChapter chapter(int id, String content) {
        return new ReaderChapter() {
            @Override public int getBookId() { return 1; }
            @Override public int getChapterId() { return id; }
            @Override public String getChapterTitle() { return "Chapter " + id; }
            @Override public String getChapterContent() { return content; }
        };
    }

    /**
     * page and pageCount stay -1 until their callbacks run, opened counts onOpenChapter calls, and
     * requested keeps every chapter asked for, repeats included.
     */
    public static class Callback implements ReaderCallback {
        public int opened;
        public int pageCount = -1;
        public int page = -1;
        public List<PageChapter> requested = new ArrayList<>();

        @Override public void onOpenChapter() { opened++; }
        @Override public void requestChapters(List<? extends PageChapter> chapters) { requested.addAll(chapters); }
        @Override public void onPageChange(int pos) { page = pos; }
        @Override public void onMarkerChange(List<TextLine> datas) { }
        @Override public void onPageCountChange(int count) { pageCount = count; }
        @Override public void onChapterChange(long chapterPos) { }
    }
}

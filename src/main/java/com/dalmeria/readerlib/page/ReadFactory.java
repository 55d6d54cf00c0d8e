/*
 * Lays out a chapter's text into pages sized by a PageLayout and tracks the current chapter and
 * page. After setChapters, openChapter only marks itself pending until prepareDisplay supplies a
 * layout. loadChapter then either asks the host for missing text through requestChapters and stays
 * in the loading state, or it calls loadPages, picks the page holding the saved offset with
 * pageAt, and reports through the callback. onPageShown writes each shown page's chapter id and
 * first-line offset to ReadProgressStore, and later opens resume from those values. Gesture turns
 * through next and prev take a snapshot first, so pageCancel can restore it.
 */
package com.dalmeria.readerlib.page;

import android.graphics.Paint;
import android.text.TextPaint;

import com.dalmeria.readerlib.ColorScheme;
import com.dalmeria.readerlib.ReaderSettings;
import com.dalmeria.readerlib.ReaderView;
import com.dalmeria.readerlib.anim.PageAnimation;
import com.dalmeria.readerlib.callback.ReaderCallback;
import com.dalmeria.readerlib.model.PageChapter;
import com.dalmeria.readerlib.model.ReaderWord;
import com.dalmeria.readerlib.page.interceptor.PageParseInterceptor;
import com.dalmeria.readerlib.util.ReadProgressStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Pair;

/**
 * 排版器：把一章正文按页面布局排成页（标题行、文字行、宿主插入的位图/视图块），
 * 管理当前章节与当前页，翻页、跳章，并通知宿主。
 */
public class ReadFactory {
    /**
     * Passed as charIndex to mean the chapter's last page. pageAt tests for it before it searches
     * by offset, and prev uses it to enter the previous chapter at its end.
     */
    private static final int PAGE_LAST = Integer.MAX_VALUE;

    protected final ReaderView mReaderView;
    protected final ReaderCallback mCallback;
    protected ReaderSettings mReadConfig;
    protected ColorScheme mColorScheme;
    protected PageLayout mReadProperty;
    protected PageParseInterceptor mPageParseInterceptor;
    protected PageInterceptor mPageInterceptor;

    /**
     * setChapters stores its own copy here, and mChapterPos indexes into it.
     */
    protected List<PageChapter> mChapters = new ArrayList<>();
    protected int mChapterPos = 0;
    /**
     * Null while the chapter is loading or has no layout. loadChapter replaces it with a new list
     * each time it lays out, and pageCancel relies on that to detect a chapter switch by
     * reference.
     */
    protected List<ReaderState> mCurPageList;
    /**
     * Taken from mCurPageList, or null when there is no list or the list is empty; onPageShown
     * gets its number with indexOf.
     */
    protected ReaderState mCurPage;
    protected PageStatus mPageStatus = PageStatus.STATUS_LOADING;
    /**
     * True only after loadChapter has laid out pages. prepareDisplay checks it to decide whether a
     * layout change must re-open the chapter.
     */
    protected boolean mChapterOpen = false;
    // 页面尺寸还没确定时要求打开的章节，尺寸确定后打开
    private boolean mOpenPending = false;

    // 手势翻页取消时恢复到这里
    private int mCancelChapterPos;
    /**
     * keepForCancel writes these four together. Only the latest snapshot is kept, so one cancel
     * undoes one turn.
     */
    private List<ReaderState> mCancelPageList;
    private ReaderState mCancelPage;
    private PageStatus mCancelStatus;

    public ReadFactory(ReaderView readerView, ReaderSettings readConfig, ColorScheme colorScheme, ReaderCallback callback) {
        mReaderView = readerView;
        mReadConfig = readConfig;
        mColorScheme = colorScheme;
        mCallback = callback;
        readerView.attach(this);
    }

    /** 书的目录；当前章为阅读进度里保存的那一章 */
    public void setChapters(List<? extends PageChapter> chapters) {
        // Copied, so later edits to the host's list do not reach the factory.
        mChapters = new ArrayList<>(chapters);
        mChapterPos = 0;
        // Falls back to the first chapter when no id matches the saved one. For example, saved id
        // 42 with ids 40, 41 and 42 gives position 2. Nothing is laid out here; openChapter must
        // follow.
        long savedId = ReadProgressStore.getInstance().savedChapterId();
        for (int i = 0; i < mChapters.size(); i++) {
            if (mChapters.get(i).getChapterId() == savedId) {
                mChapterPos = i;
                break;
            }
        }
    }

    /** 打开当前章（正文加载好后再调用一次），停在保存的阅读位置 */
    public void openChapter() {
        if (mChapters.isEmpty()) {
            return;
        }
        // Pages cannot be measured without a layout. The pending flag makes prepareDisplay call
        // back here once it has one.
        if (mReadProperty == null) {
            mOpenPending = true;
            return;
        }
        mOpenPending = false;
        // Resumes at the saved offset only when the saved chapter is this one. If the text is
        // still null, this only requests it again.
        loadChapter(mChapterPos, savedIndex());
        mReaderView.showCurPage();
    }

    /** 页面尺寸确定或改变：重新排版当前章 */
    public void prepareDisplay(PageLayout layout) {
        mReadProperty = layout;
        // Re-opens an open chapter on every layout change, so the new layout lands on the page
        // holding the offset onPageShown last saved.
        if (mChapterOpen || mOpenPending) {
            openChapter();
        }
    }

    public ReaderSettings getReadConfig() {
        return mReadConfig;
    }

    /** 换设置（字号、间距、字体）后按当前阅读位置重新排版 */
    public void setReadConfig(ReaderSettings readConfig) {
        mReadConfig = readConfig;
        mReaderView.updateSettings(readConfig);
    }

    public ColorScheme getColorScheme() {
        return mColorScheme;
    }

    public PageLayout getReadProperty() {
        return mReadProperty;
    }

    public PageLayout getPageProperty() {
        return mReadProperty;
    }

    public void setPageParseInterceptor(PageParseInterceptor interceptor) {
        mPageParseInterceptor = interceptor;
    }

    public void setPageInterceptor(PageInterceptor interceptor) {
        mPageInterceptor = interceptor;
    }

    public PageStatus getPageStatus() {
        return mPageStatus;
    }

    public List<ReaderState> getCurPageList() {
        return mCurPageList;
    }

    public ReaderState getCurPage() {
        return mCurPage;
    }

    public int getChapterPos() {
        return mChapterPos;
    }

    public boolean isChapterOpen() {
        return mChapterOpen;
    }

    /** 带动画翻到下一页 */
    public boolean skipToNextPage() {
        return mReaderView.autoTurn(PageAnimation.Direction.NEXT);
    }

    /** 带动画翻到上一页 */
    public boolean skipToPrePage() {
        return mReaderView.autoTurn(PageAnimation.Direction.PRE);
    }

    /** 直接显示本章第 index 页 */
    public boolean skipToPage(int index) {
        // With no page list or an index out of range, returns false and changes nothing. A valid
        // jump runs without animation and takes no cancel snapshot.
        if (mCurPageList == null || index < 0 || index >= mCurPageList.size()) {
            return false;
        }
        mCurPage = mCurPageList.get(index);
        onPageShown();
        mReaderView.showCurPage();
        return true;
    }

    public boolean skipNextChapter() {
        // Opens the next chapter at offset 0, its first page with text; returns false at the last
        // chapter.
        if (mChapterPos + 1 >= mChapters.size()) {
            return false;
        }
        loadChapter(mChapterPos + 1, 0);
        mReaderView.showCurPage();
        return true;
    }

    public boolean skipPreChapter() {
        if (mChapterPos <= 0) {
            return false;
        }
        loadChapter(mChapterPos - 1, 0);
        mReaderView.showCurPage();
        return true;
    }

    /** 手势要上一页：本章上一页或上一章的最后一页 */
    public boolean prev() {
        // indexOf gives -1 when there is no list or the current page is not in it. The turn then
        // falls through to the chapter step.
        int index = mCurPageList == null ? -1 : mCurPageList.indexOf(mCurPage);
        if (index > 0) {
            keepForCancel();
            mCurPage = mCurPageList.get(index - 1);
            onPageShown();
            return true;
        }
        if (mChapterPos <= 0) {
            return false;
        }
        keepForCancel();
        // Enters the previous chapter on its last page. If that chapter's text is not loaded, this
        // still returns true with no page, and the host is asked for the text.
        loadChapter(mChapterPos - 1, PAGE_LAST);
        return true;
    }

    /** 手势要下一页：本章下一页或下一章的第一页 */
    public boolean next() {
        int index = mCurPageList == null ? -1 : mCurPageList.indexOf(mCurPage);
        // Stops the last page from stepping past the list: with 5 pages, index 4 moves on to the
        // next chapter instead.
        if (index >= 0 && index + 1 < mCurPageList.size()) {
            keepForCancel();
            mCurPage = mCurPageList.get(index + 1);
            onPageShown();
            return true;
        }
        if (mChapterPos + 1 >= mChapters.size()) {
            return false;
        }
        keepForCancel();
        loadChapter(mChapterPos + 1, 0);
        return true;
    }

    /** 手势翻页取消，回到原页 */
    public void pageCancel() {
        // A chapter load during the turn replaced or cleared the list. So a different reference or
        // position means the chapter state must come back, and the host hears the chapter and page
        // count again.
        if (mCancelPageList != mCurPageList || mCancelChapterPos != mChapterPos) {
            mChapterPos = mCancelChapterPos;
            mCurPageList = mCancelPageList;
            mPageStatus = mCancelStatus;
            // The restored chapter counts as open exactly when it had a page list.
            mChapterOpen = mCurPageList != null;
            mCallback.onChapterChange(mChapterPos);
            if (mCurPageList != null) {
                mCallback.onPageCountChange(mCurPageList.size());
            }
        }
        mCurPage = mCancelPage;
        onPageShown();
    }

    /**
     * Runs before a gesture turn changes anything, so the snapshot holds the page the user turned
     * from.
     */
    private void keepForCancel() {
        mCancelChapterPos = mChapterPos;
        mCancelPageList = mCurPageList;
        mCancelPage = mCurPage;
        mCancelStatus = mPageStatus;
    }

    /**
     * Returns the offset onPageShown saved, the start of that page's first text line, but only
     * when the saved chapter is the current one; any other chapter opens at offset 0.
     */
    private int savedIndex() {
        ReadProgressStore store = ReadProgressStore.getInstance();
        if (mChapters.get(mChapterPos).getChapterId() == store.savedChapterId()) {
            return store.savedPageByteLength();
        }
        return 0;
    }

    /** 排版第 pos 章并停在含 charIndex 的页；正文还没有时请宿主加载 */
    private void loadChapter(int pos, int charIndex) {
        // The host is told of a chapter change when the position moves or when no chapter was
        // open. That includes the second openChapter call after the text arrives.
        if (pos != mChapterPos || !mChapterOpen) {
            mChapterPos = pos;
            mCallback.onChapterChange(pos);
        }
        PageChapter chapter = mChapters.get(pos);
        // Missing text or layout falls back to loading with no pages, so turns and onPageShown see
        // null. Only missing text is requested, and it is requested again on every call while it
        // stays null.
        if (chapter.getChapterContent() == null || mReadProperty == null) {
            mPageStatus = PageStatus.STATUS_LOADING;
            mChapterOpen = false;
            mCurPageList = null;
            mCurPage = null;
            if (chapter.getChapterContent() == null) {
                mCallback.requestChapters(Collections.singletonList(chapter));
            }
            return;
        }
        mCurPageList = loadPages(chapter, pos);
        mPageStatus = PageStatus.STATUS_FINISH;
        mChapterOpen = true;
        // The host gets the page count, then onOpenChapter, then the page number and lines from
        // onPageShown, all for the new list.
        mCallback.onPageCountChange(mCurPageList.size());
        mCurPage = pageAt(charIndex);
        mCallback.onOpenChapter();
        onPageShown();
    }

    private ReaderState pageAt(int charIndex) {
        // A page interceptor may return no pages. The chapter then shows none and mCurPage stays
        // null.
        if (mCurPageList.isEmpty()) {
            return null;
        }
        if (charIndex == PAGE_LAST) {
            return mCurPageList.get(mCurPageList.size() - 1);
        }
        // Keeps the last page whose first text line starts at or before charIndex, skipping pages
        // without text lines. With first lines at 0, 300 and 610, offset 450 picks the second page
        // and offset 9999 picks the third.
        ReaderState found = mCurPageList.get(0);
        for (ReaderState state : mCurPageList) {
            List<TextLine> lines = state.getLines();
            if (lines != null && !lines.isEmpty() && lines.get(0).getStart() <= charIndex) {
                found = state;
            }
        }
        return found;
    }

    private void onPageShown() {
        if (mCurPage == null) {
            return;
        }
        mCallback.onPageChange(mCurPageList.indexOf(mCurPage));
        mCallback.onMarkerChange(mCurPage.getLines());
        ReadProgressStore store = ReadProgressStore.getInstance();
        // The chapter id is saved for every shown page. The offset is saved only when the page has
        // text lines, so a page of host blocks keeps the previous offset.
        store.saveChapterId(mChapters.get(mChapterPos).getChapterId());
        List<TextLine> lines = mCurPage.getLines();
        if (lines != null && !lines.isEmpty()) {
            store.savePageByteLength(lines.get(0).getStart());
        }
    }

    /**
     * 把一章排成页：标题按标题字号断行放在第一页，正文按 '\n' 分段，每段按内容宽度断行
     * （段末行以 '\n' 结尾，绘制时不拉伸），行按正文区高度装页。
     */
    protected List<ReaderState> loadPages(PageChapter chapter, int chapterPos) {
        // A non-null list from the parse interceptor replaces layout entirely, and
        // chapterIntercept is not applied to it.
        if (mPageParseInterceptor != null) {
            List<ReaderState> pages = mPageParseInterceptor.intercept(chapter, chapterPos);
            if (pages != null) {
                return new ArrayList<>(pages);
            }
        }
        PageLayout layout = mReadProperty;
        TextPaint textPaint = mReaderView.getContentElement().getTextPaint();
        Paint titlePaint = mReaderView.getHeaderElement().getTitlePaint();
        String content = chapter.getChapterContent();
        String title = chapter.getChapterTitle() == null ? "" : chapter.getChapterTitle();
        // Marked blocks are computed once per chapter against the untrimmed content, so their
        // ranges use the same offsets as the TextChar indexes below.
        List<TextBlock> blocks = mPageInterceptor == null ? null
                : mPageInterceptor.wordIntercept(new ReaderWord(chapter.getChapterId(), content));
        float left = layout.getContentLeft();
        int width = layout.getContentWidth();
        int visible = layout.getVisibleHeight();
        int top = layout.getContentTop();
        // The text size is truncated to whole pixels and used as each line's height.
        int textSize = (int) mReadConfig.getMTextSize();
        int lineInterval = mReadConfig.getMLineInterval();
        // Offset just past the last non-whitespace character, or 0 for blank text. For content "
        // ab " the trimmed text starts at 2, so textEnd is 4. It decides which line lineIntercept
        // is told ends the chapter.
        int textEnd = content.trim().isEmpty() ? 0 : content.lastIndexOf(content.trim()) + content.trim().length();

        List<ReaderState> pages = new ArrayList<>();
        List<ChapterPage> titleLines = new ArrayList<>();
        List<PageBase> lines = new ArrayList<>();
        List<TextLine> textLines = new ArrayList<>();
        // Height still free on the current page. Lines and gaps subtract from it, and a negative
        // value means overflow.
        int rHeight = visible;

        int pos = 0;
        // Every title line goes on the first page, even if the title alone overflows it.
        // Math.max(1, ...) forces progress when breakText fits no character, which would otherwise
        // loop forever.
        while (pos < title.length()) {
            rHeight -= (int) mReadConfig.getMTitleSize();
            int count = Math.max(1, titlePaint.breakText(title, pos, title.length(), true, width, null));
            // Baseline is the content top plus the height used so far, minus descent. With top
            // 100, visible 1000 and title size 60, the first title line sits at 160 minus descent.
            float baseline = top + visible - rHeight - titlePaint.descent();
            titleLines.add(new ChapterPage(new PageLoader(left, baseline), title.substring(pos, pos + count)));
            rHeight -= mReadConfig.getMTitleInterval();
            pos += count;
        }
        if (!titleLines.isEmpty()) {
            // Swaps the last title interval for the title paragraph gap: an interval of 10 and a
            // gap of 30 subtract 20 more, 30 in total.
            rHeight -= mReadConfig.getMTitleParagraph() - mReadConfig.getMTitleInterval();
        }

        int start = 0;
        while (start < content.length()) {
            int end = content.indexOf('\n', start);
            if (end < 0) {
                end = content.length();
            }
            String raw = content.substring(start, end);
            String para = raw.trim();
            // paraStart is where the trimmed text sits in the whole content, so every line and
            // character offset below points into the original string.
            int paraStart = start + raw.indexOf(para);
            start = end + 1;
            // Blank or whitespace-only pieces add no lines and no paragraph gap.
            if (para.isEmpty()) {
                continue;
            }
            // The appended '\n' lets the paragraph's final line carry it. The loop below stops
            // before it, so it never starts a line of its own.
            para = para + "\n";
            int p = 0;
            while (p < para.length() - 1) {
                int count = Math.max(1, textPaint.breakText(para, p, para.length(), true, width, null));
                rHeight -= textSize;
                // A line that does not fit closes the page only if the page already holds
                // something, so an oversized line is still placed rather than producing empty
                // pages. The new page starts with this line's height already taken. With visible
                // 1000, text size 40, interval 20 and one paragraph, 17 lines fit per page.
                if (rHeight < 0 && !(lines.isEmpty() && titleLines.isEmpty())) {
                    pages.add(newPage(chapter, title, pages.size(), titleLines, lines, textLines));
                    titleLines = new ArrayList<>();
                    lines = new ArrayList<>();
                    textLines = new ArrayList<>();
                    rHeight = visible - textSize;
                }
                String text = para.substring(p, p + count);
                float baseline = top + visible - rHeight - textPaint.descent();
                ChapterPage line = new ChapterPage(new PageLoader(left, baseline), text);
                ArrayList<TextChar> chars = new ArrayList<>();
                for (int i = 0; i < text.length(); i++) {
                    char c = text.charAt(i);
                    if (c == '\n') {
                        continue;
                    }
                    // Offset in the whole content, the same one blockAt tests against; the '\n'
                    // gets no TextChar.
                    int index = paraStart + p + i;
                    TextChar textChar = new TextChar(c, textPaint.measureText(String.valueOf(c)), index);
                    textChar.setBlock(blockAt(blocks, index));
                    chars.add(textChar);
                }
                line.setChars(chars);
                lines.add(line);
                // pageAt searches this start offset, and onPageShown saves it.
                textLines.add(new TextLine(text, paraStart + p));
                p += count;
                rHeight -= lineInterval;
                if (mPageParseInterceptor != null) {
                    // True on the final line of the paragraph that reaches textEnd, the chapter's
                    // last non-blank text.
                    boolean chapterEnd = p >= para.length() - 1 && paraStart + para.length() - 1 >= textEnd;
                    // The interceptor may add blocks to this page's lines and returns the height
                    // they take. If that is more than the remaining height, the next line goes
                    // onto a new page.
                    rHeight -= mPageParseInterceptor.lineIntercept(chapter, pages.size(), rHeight, lines,
                            chapterEnd, visible - rHeight);
                }
            }
            // Swaps the last line interval for the paragraph gap, the same way as the title gap.
            rHeight -= mReadConfig.getMParagraphSize() - lineInterval;
        }
        // Flushes the last page. Blank content still yields one empty page, so the list is not
        // empty before chapterIntercept.
        if (!lines.isEmpty() || !titleLines.isEmpty() || pages.isEmpty()) {
            pages.add(newPage(chapter, title, pages.size(), titleLines, lines, textLines));
        }
        if (mPageInterceptor != null) {
            // chapterIntercept sees the full list and may filter it; its result is copied.
            return new ArrayList<>(mPageInterceptor.chapterIntercept(pages));
        }
        return pages;
    }

    private static ReaderState newPage(PageChapter chapter, String title, int index, List<ChapterPage> titleLines,
                                       List<PageBase> lines, List<TextLine> textLines) {
        ReaderState state = new ReaderState();
        state.setTitle(title);
        // The chapter id goes into selectedIndex, and the page's number within its chapter goes
        // into currentIndex. Only pages holding title lines get non-null chapters.
        state.setSelectedIndex(chapter.getChapterId());
        state.setCurrentIndex(index);
        state.setChapters(titleLines.isEmpty() ? null : titleLines);
        state.setPages(lines);
        state.setLines(textLines);
        state.setReady(true);
        return state;
    }

    private static TextBlock blockAt(List<TextBlock> blocks, int index) {
        if (blocks == null) {
            return null;
        }
        // Returns the first block, in list order, with a [first, second) range that holds index,
        // so overlapping blocks resolve to the earlier one. Returns null when there are no blocks
        // or none matches.
        for (TextBlock block : blocks) {
            for (Pair<Integer, Integer> range : block.getRanges()) {
                if (index >= range.getFirst() && index < range.getSecond()) {
                    return block;
                }
            }
        }
        return null;
    }
}

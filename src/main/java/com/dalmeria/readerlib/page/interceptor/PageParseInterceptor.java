package com.dalmeria.readerlib.page.interceptor;

import com.dalmeria.readerlib.model.PageChapter;
import com.dalmeria.readerlib.page.PageBase;
import com.dalmeria.readerlib.page.ReaderState;

import java.util.List;

/**
 * 排版时插入宿主的内容（广告页、广告位）
 */
public interface PageParseInterceptor {
    /** 返回非 null 时这一章就显示这些页，不再排正文 */
    List<ReaderState> intercept(PageChapter chapter, int chapterPos);

    /**
     * 每排好一行后调用：lines 为本页已有的元素，宿主可往里加位图/视图块。
     * pageIndex 为页在本章的序号，remainHeight 为本页剩下的高度（px），
     * chapterEnd 为这是本章最后一行，usedHeight 为本页已用的高度；返回宿主占去的高度。
     */
    int lineIntercept(PageChapter chapter, int pageIndex, int remainHeight, List<PageBase> lines,
                      boolean chapterEnd, int usedHeight);

    /** 广告位的高度 */
    int pageAdHeight();
}

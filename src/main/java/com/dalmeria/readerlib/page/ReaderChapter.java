package com.dalmeria.readerlib.page;

import com.dalmeria.readerlib.model.PageChapter;

/**
 * 宿主的章节实体继承它，交给排版器
 */
public abstract class ReaderChapter implements PageChapter {
}

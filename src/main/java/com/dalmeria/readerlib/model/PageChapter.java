/*
 * ReadFactory matches chapters to saved progress by id and lays out their title and content.
 */
package com.dalmeria.readerlib.model;

/**
 * 排版器读取的一章：所属书、章节 id、标题和正文（正文为 null 表示还没加载）
 */
public interface PageChapter {
    int getBookId();

    int getChapterId();

    String getChapterTitle();

    String getChapterContent();
}

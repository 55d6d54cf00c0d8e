/*
 * Extends the reader library's ReadFactory so that a chapter about to be opened or turned to gets
 * its downloaded text from BookRepository first. Each move (open, next, prev and both skips) calls
 * loadLocal for the target position before the library's own step. The library then finds the
 * content already set. It also lets a full-screen ad page hold off re-layout when the settings
 * change.
 */
package com.daltedex.literaturemodule.book.read.readerpage

import com.daltedex.literaturemodule.BookRepository
import com.daltedex.literaturemodule.data.db.entity.Chapter
import com.dalmeria.readerlib.ColorScheme
import com.dalmeria.readerlib.ReaderSettings
import com.dalmeria.readerlib.ReaderView
import com.dalmeria.readerlib.callback.ReaderCallback
import com.dalmeria.readerlib.page.ReadFactory
import com.dalmeria.readerlib.util.ReadProgressStore

/**
 * 书的排版器：章节正文在本地（已下载）时先从本地读出再排版，没有的交给宿主从网络加载
 */
class NetPageFactoty(readerView: ReaderView, readConfig: ReaderSettings, colorScheme: ColorScheme, callback: ReaderCallback)
    : ReadFactory(readerView, readConfig, colorScheme, callback) {

    // 全屏广告页显示时不随设置刷新
    var isFullNoRefresh = false
        /**
         * Changed only through setFullNoRefresh.
         */
        private set

    fun setFullNoRefresh(noRefresh: Boolean) {
        isFullNoRefresh = noRefresh
    }

    /** 跳到第 pos 章的开头（目录点选） */
    fun skipToChapter(pos: Int): Boolean {
        // An out-of-range position returns false and changes nothing.
        val chapter = mChapters.getOrNull(pos) ?: return false
        // Progress is saved at the chapter's start, offset 0, so the chapter opens at its
        // beginning.
        ReadProgressStore.instance.saveChapterId(chapter.chapterId.toLong())
        ReadProgressStore.instance.savePageByteLength(0)
        mChapterPos = pos
        // Cleared before openChapter, which then opens the chapter at mChapterPos.
        mChapterOpen = false
        openChapter()
        return true
    }

    override fun openChapter() {
        // Loading happens before the super call, so the library's open sees the content.
        loadLocal(mChapterPos)
        super.openChapter()
    }

    override fun next(): Boolean {
        // Loads the chapter after the current one before turning; past either end, getOrNull gives
        // null and nothing is loaded.
        loadLocal(mChapterPos + 1)
        return super.next()
    }

    override fun prev(): Boolean {
        loadLocal(mChapterPos - 1)
        return super.prev()
    }

    override fun skipNextChapter(): Boolean {
        loadLocal(mChapterPos + 1)
        return super.skipNextChapter()
    }

    override fun skipPreChapter(): Boolean {
        loadLocal(mChapterPos - 1)
        return super.skipPreChapter()
    }

    override fun setReadConfig(readConfig: ReaderSettings) {
        // While the ad page shows, the settings are only stored, skipping the super call, so a
        // later refresh uses them.
        if (isFullNoRefresh) {
            mReadConfig = readConfig
            return
        }
        super.setReadConfig(readConfig)
    }

    private fun loadLocal(pos: Int) {
        // Only the app's Chapter entries can be read from BookRepository; other entries are
        // skipped.
        val chapter = mChapters.getOrNull(pos) as? Chapter ?: return
        // Content that is already present is kept; storage is read only for a chapter that
        // BookRepository reports as loaded.
        if (chapter.content == null && BookRepository.get().checkChapterLoad(chapter)) {
            chapter.content = BookRepository.get().getChapterContent(chapter)
        }
    }
}

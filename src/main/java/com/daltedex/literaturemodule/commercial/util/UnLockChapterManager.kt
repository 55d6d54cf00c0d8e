/*
 * Caches the reader ad library's unlock-page answer per book and chapter in one shared instance.
 * The first answer for a key is kept until clearCacheMap empties the whole cache.
 */
package com.daltedex.literaturemodule.commercial.util

import com.daltedex.literaturemodule.data.db.entity.Book

/**
 * 章节是否要显示解锁页：没有被解锁过的章节显示；结果按章缓存，解锁后清空重新判断
 */
class UnLockChapterManager private constructor() {
    private val cacheMap = HashMap<String, Boolean>()

    fun checkUnlockPageShow(book: Book?, chapterId: Int): Boolean {
        // A null book never shows the unlock page and adds nothing to the cache.
        if (book == null) {
            return false
        }
        // Book id and chapter id joined by an underscore: book 42, chapter 7 gives "42_7".
        val key = book.bookId.toString() + "_" + chapterId
        return cacheMap.getOrPut(key) {
            com.daltedex.readerad.unlock.UnLockChapterManager.getInstance().checkUnlockPageShow(book.bookId.toInt(), chapterId)
        }
    }

    fun clearCacheMap() {
        cacheMap.clear()
    }

    companion object {
        private val instance = UnLockChapterManager()

        @JvmStatic
        fun getInstance(): UnLockChapterManager = instance
    }
}

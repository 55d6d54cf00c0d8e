/*
 * ObjectBox-backed BookAdapter that keeps books as UserBook entities and chapters as Chapter
 * entities in one BoxStore. Book writes convert through BeanHelper before put or remove, while
 * reads return UserBook results directly as Book lists. Book listings sort by lastTime, largest
 * first, and filter on shelfed, recordUpload or crs. Chapters are matched by the bookId and
 * chapterId pair, and bulk deletes walk the stored books or given ids and delete each book's
 * chapters with a query.
 */
package com.daltedex.literaturemodule.data.db

import android.util.Log

import com.daltedex.literaturemodule.BeanHelper
import com.daltedex.literaturemodule.data.db.entity.Book
import com.daltedex.literaturemodule.data.db.entity.Chapter
import com.daltedex.literaturemodule.data.db.entity.Chapter_
import com.daltedex.literaturemodule.data.db.entity.UserBook
import com.daltedex.literaturemodule.data.db.entity.UserBook_
import com.tool.matrix_magicring.PreferenceNames

import io.objectbox.BoxStore

class BookUserAdapter(val mBox: BoxStore) : BookAdapter {

    private val TAG: String = BookUserAdapter::class.java.simpleName

    /**
     * Box.put inserts objects whose id is 0 and overwrites those with an existing id.
     */
    override fun saveBooks(books: List<Book>) {
        mBox.boxFor(UserBook::class.java)
                .put(BeanHelper.books2UserBooks(books))
    }

    override fun saveBook(book: Book) {
        mBox.boxFor(UserBook::class.java)
                .put(BeanHelper.book2UserBook(book))
    }

    override fun getAllBooks(): List<Book> {
        return mBox.boxFor(UserBook::class.java)
                .query()
                .build()
                .find()
    }

    override fun getAllBooksByOrder(): List<Book> {
        return mBox.boxFor(UserBook::class.java)
                .query()
                .orderDesc(UserBook_.lastTime)
                .build()
                .find()
    }


    override fun getShelfBooks(): List<Book> {
        return mBox.boxFor(UserBook::class.java)
                .query()
                .orderDesc(UserBook_.lastTime)
                .equal(UserBook_.shelfed, true)
                .build()
                .find()
    }

    override fun getReadRecordBooks(): List<Book> {
        return mBox.boxFor(UserBook::class.java)
                .query()
                .orderDesc(UserBook_.lastTime)
                .equal(UserBook_.recordUpload, true)
                .build()
                .find()
    }

    /**
     * findFirst gives null when no stored book has this bookId.
     */
    override fun getBook(bookId: Long): Book? {
        return mBox.boxFor(UserBook::class.java)
                .query()
                .equal(UserBook_.bookId, bookId)
                .build()
                .findFirst()
    }

    /**
     * Loads every stored book, then removes them all; their chapters stay until deleteAllChapter
     * runs.
     */
    override fun deleteAllBook() {
        this.removeBooks(allBooks)
    }

    override fun deleteAllChapter() {
        // Runs one chapter delete query per stored book; the books themselves stay.
        allBooks.forEach {
            removeChapterByBookId(it.bookId)
            Log.d(PreferenceNames.a(""), PreferenceNames.a("") + it.bookId)
        }
    }

    override fun deleteCrsBook() {
        this.removeBooks(crsBooks)
    }

    /**
     * Only books with crs equal to 1 that are not shelved, so deleteCrsBook never removes a
     * shelved book.
     */
    override fun getCrsBooks(): List<Book> {
        return mBox.boxFor(UserBook::class.java)
                .query()
                .orderDesc(UserBook_.lastTime)
                .equal(UserBook_.crs, 1)
                .equal(UserBook_.shelfed, false)
                .build()
                .find()
    }

    override fun getChapter(bookId: Long, chapterId: Long): Chapter? {
        val chapter = mBox.boxFor(Chapter::class.java)
                .query()
                .equal(Chapter_.bookId, bookId)
                .equal(Chapter_.chapterId, chapterId)
                .build()
                .findFirst()
        // The only difference from getChapterLocal is that the lookup result is logged.
        Log.d(TAG, PreferenceNames.a("") + chapter)
        return chapter
    }

    override fun getChapterLocal(bookId: Long, chapterId: Long): Chapter? {
        return mBox.boxFor(Chapter::class.java)
                .query()
                .equal(Chapter_.bookId, bookId)
                .equal(Chapter_.chapterId, chapterId)
                .build()
                .findFirst()
    }

    /**
     * Sorted by chapterId ascending; an unknown bookId gives an empty list.
     */
    override fun getChapters(bookId: Long): List<Chapter> {
        return mBox.boxFor(Chapter::class.java)
                .query()
                .equal(Chapter_.bookId, bookId)
                .order(Chapter_.chapterId)
                .build()
                .find()
    }

    override fun saveChapters(chapters: MutableList<Chapter>) {
        mBox.boxFor(Chapter::class.java)
                .put(chapters)
    }

    /**
     * Upsert by bookId and chapterId: an existing row keeps its id and other fields and takes only
     * the new content, so saving twice adds no duplicate chapter.
     */
    fun saveChapter(bookId: Long, chapter: Chapter) {
        val box = mBox.boxFor(Chapter::class.java)
        val chapterLocal: Chapter? = getChapterLocal(bookId, chapter.chapterId)
        if (chapterLocal == null) {
            box.put(chapter)
        } else {
            chapterLocal.content = chapter.content
            box.put(chapterLocal)
        }
    }

    override fun removeBooksByIds(ids: List<Long>) {
        val box = mBox.boxFor(UserBook::class.java)
        ids.forEach {
            // Each value goes to Box.remove(long), which matches the ObjectBox object id rather
            // than the bookId property.
            box.remove(it)
        }
    }

    override fun removeBooks(books: List<Book>) {
        mBox.boxFor(UserBook::class.java)
                .remove(BeanHelper.books2UserBooks(books))
    }

    override fun removeChapterByBookId(bookId: Long) {
        // Deletes every chapter with this bookId in one query; with no match nothing is deleted.
        mBox.boxFor(Chapter::class.java)
                .query()
                .equal(Chapter_.bookId,bookId)
                .build()
                .remove()
    }

    override fun removeChaptersByBookId(bookIds: List<Long>) {
        bookIds.forEach {
            removeChapterByBookId(it)
        }
    }

}

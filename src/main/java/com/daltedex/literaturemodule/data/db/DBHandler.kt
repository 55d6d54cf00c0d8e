/*
 * Process-wide database entry point that opens the ObjectBox store once and routes get, save and
 * delete calls to a BookAdapter. The interface methods delegate straight to the current adapter,
 * which changeUserDb swaps for a fresh BookUserAdapter on the same store. The chapter save helpers
 * write to the store directly but find existing rows through the adapter's lookups.
 */
package com.daltedex.literaturemodule.data.db

import com.daltedex.library.app.AppMaster
import com.daltedex.literaturemodule.BookRepository
import com.daltedex.literaturemodule.data.db.entity.Book
import com.daltedex.literaturemodule.data.db.entity.Chapter
import com.daltedex.literaturemodule.data.db.entity.ChapterExtra
import com.daltedex.literaturemodule.data.db.entity.MyObjectBox

import io.objectbox.BoxStore

class DBHandler private constructor() : GetDBHelper, SaveDBHelper, DeleteDBHelper {

    companion object {

        private val TAG: String = DBHandler::class.java.simpleName
        /**
         * SYNCHRONIZED lazy init builds the handler, and so the BoxStore, at most once; ObjectBox
         * refuses a second open store for the same directory.
         */
        val inst by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            DBHandler()
        }
    }

    /**
     * Declared above the init block so it is already built when init hands it to BookUserAdapter;
     * Kotlin runs initializers in declaration order.
     */
    private val mBox: BoxStore = MyObjectBox.builder()
            .androidContext(AppMaster.getInstance().mainAppContext)
            .build()
    private var bookAdapter: BookAdapter

    init {
        bookAdapter = BookUserAdapter(mBox)
        BookRepository.get().hhh()
        BookRepository.get().checkHookApplication()
    }


    fun changeUserDb() {
        // Later delegated calls go to this new adapter, which uses the same store.
        bookAdapter = BookUserAdapter(mBox)
    }

    fun removeUserBooks() {
        // Uses a throwaway adapter instead of bookAdapter and deletes all stored user books but
        // not their chapters.
        BookUserAdapter(mBox).deleteAllBook()
    }

    fun saveChapterExtra(bookId: Long, chapterId: Long, chapterExtra: ChapterExtra) {
        val box = mBox.boxFor(Chapter::class.java)
        // Returns without saving when no chapter matches; the lookup goes through the adapter, so
        // it is logged.
        val chapterLocal: Chapter = getChapter(bookId, chapterId) ?: return
        with(chapterLocal) {
            this.chapterExtra = chapterExtra
        }
        box.put(chapterLocal)
    }


    /**
     * Same content-only upsert as BookUserAdapter.saveChapter: an existing row keeps its id and
     * other fields.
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

    override fun saveChapters(chapters: List<Chapter>) {
        bookAdapter.saveChapters(chapters)
    }

    override fun deleteAllBook() {
        bookAdapter.deleteAllBook()
    }

    override fun deleteAllChapter() {
        bookAdapter.deleteAllChapter()
    }

    override fun deleteCrsBook() {
        bookAdapter.deleteCrsBook()
    }

    override fun removeChapterByBookId(bookId: Long) {
        bookAdapter.removeChapterByBookId(bookId)
    }


    override fun removeChaptersByBookId(bookIds: MutableList<Long>) {
        bookAdapter.removeChaptersByBookId(bookIds)
    }

    override fun removeBooksByIds(ids: MutableList<Long>) {
        bookAdapter.removeBooksByIds(ids)
    }

    override fun removeBooks(books: List<Book>) {
        bookAdapter.removeBooks(books)
    }


    override fun saveBooks(books: List<Book>) {
        bookAdapter.saveBooks(books)
    }

    override fun saveBook(book: Book) {
        bookAdapter.saveBook(book)
    }

    override fun getAllBooksByOrder(): MutableList<Book> {
        return bookAdapter.allBooksByOrder
    }

    override fun getAllBooks(): MutableList<Book> {
        return bookAdapter.allBooks
    }

    override fun getCrsBooks(): MutableList<Book> {
        return bookAdapter.crsBooks
    }

    override fun getShelfBooks(): MutableList<Book> {
        return bookAdapter.shelfBooks
    }

    override fun getReadRecordBooks(): MutableList<Book> {
        return bookAdapter.readRecordBooks
    }

    override fun getBook(bookId: Long): Book? {
        return bookAdapter.getBook(bookId)
    }

    override fun getChapter(bookId: Long, chapterId: Long): Chapter? {
        return bookAdapter.getChapter(bookId, chapterId)
    }

    override fun getChapterLocal(bookId: Long, chapterId: Long): Chapter? {
        return bookAdapter.getChapterLocal(bookId, chapterId)
    }

    override fun getChapters(bookId: Long): MutableList<Chapter> {
        return bookAdapter.getChapters(bookId)
    }
}

/*
 * Keeps reading progress in step between the local BookRepository and the server through
 * ReadingRecordModel. fetchReadingRecord picks a direction: it pulls the server's records when no
 * local record books exist, and otherwise pushes the local ones. Pulled records are merged into
 * stored Book rows and saved. Pushed records are built from Book fields, sent, and then have their
 * recordUpload flag cleared. Most work runs on the io scheduler and delivers results on the
 * Android main thread, and the uploader and the getters register their subscriptions in one shared
 * CompositeDisposable.
 */
package com.daltedex.literaturemodule.book.record

import com.daltedex.library.utils.RetryWithDelay
import com.daltedex.library.utils.rx.RxUtils
import com.daltedex.library.utils.rx.subscribeEx
import com.daltedex.library.utils.rx.subscribeNet
import com.daltedex.literaturemodule.BeanHelper
import com.daltedex.literaturemodule.BookRepository
import com.daltedex.literaturemodule.book.read.RecordUpload
import com.daltedex.literaturemodule.book.shelf.ShelfManager
import com.daltedex.literaturemodule.data.db.entity.Book
import com.daltedex.literaturemodule.data.db.entity.BookExtra
import com.daltedex.literaturemodule.global.log.Log
import com.tool.matrix_magicring.PreferenceNames
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

object ReadingRecordManager {
    @JvmField
    val TAG: String = PreferenceNames.get("")
    /**
     * Guard for fetchReadingRecord: while true, that call does nothing. Only resetFetchRecord
     * writes it in this object.
     */
    private var mFetchReadingRecord = false
    /**
     * Set to true just before a local-to-server upload starts, and set back to false when the
     * network upload reports an error.
     */
    private var mNeedUpload = false
    private val mCompositeDisposable = CompositeDisposable()
    /**
     * Created and started through onCreate once, when the object is first touched. Every network
     * call in this object goes through it.
     */
    private val mModel: ReadingRecordModel = ReadingRecordModel()

    init {
        mModel.onCreate()
    }

    /**
     * Does nothing while mFetchReadingRecord is true. Otherwise it checks the repository off the
     * main thread and starts either a download or an upload.
     */
    fun fetchReadingRecord() {
        if (mFetchReadingRecord) {
            return
        }
        // The map body runs on the io thread and starts the download or upload there. Each of
        // those subscribes its own stream, so this observer has nothing to handle and its
        // callbacks are empty.
        Observable.just("").map {
            val readRecordBooks = BookRepository.get().readRecordBooks
            Log.d(PreferenceNames.get(""), PreferenceNames.get("") + readRecordBooks)
            // With no local record books, the server copy is pulled. With any, the local state is
            // pushed instead, so a pull never overwrites unsent progress in this path.
            if (readRecordBooks.isEmpty()) {
                getReadingRecord()
            } else {
                mNeedUpload = true
                uploadReadRecord()
            }
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Any> {
                    override fun onComplete() {
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onSubscribe(b: Disposable) {
                    }

                    override fun onNext(t: Any) {
                    }

                })
    }

    /**
     * Builds one RecordUpload per book that BookRepository lists as a record book. It sends the
     * list only after the build finishes, on the main thread.
     */
    fun uploadReadRecord() {
        Log.d(TAG, PreferenceNames.get(""))
        Observable.just("").map {
            val readRecordBooks = BookRepository.get().readRecordBooks
            val recordUpload = ArrayList<RecordUpload>()
            for (book in readRecordBooks) {
                val bookId = book.bookId
                val readChapterId = book.readChapterId
                // A missing chapter name is sent as an empty string. A missing bookDBExtra sends
                // ntu as null and autoShelfed as false.
                val readChapterName = book.readChapterName ?: ""
                val readWordSize = book.readPageByteLength
                val ntu = book.bookDBExtra?.ntuSrc
                Log.d(PreferenceNames.get(""), PreferenceNames.get("") + ntu)
                val listen = book.listen
                val autoShelfed = book.bookDBExtra?.autoShelfed ?: false
                recordUpload.add(RecordUpload(bookId, readChapterId, readChapterName, readWordSize, ntu, listen, autoShelfed))
            }
            recordUpload
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<List<RecordUpload>> {
                    override fun onSubscribe(b: Disposable) {
                        mCompositeDisposable.add(b)
                    }

                    override fun onNext(books: List<RecordUpload>) {
                        uploadReadRecord(books)
                    }

                    override fun onComplete() {
                    }

                    override fun onError(e: Throwable) {
                    }
                })
    }

    fun resetFetchRecord() {
        mFetchReadingRecord = false
    }

    /**
     * Starts a server fetch and discards the result. Only its disposable is kept, in the shared
     * composite. uploadAllReadRecord calls it from inside its own map step.
     */
    fun getEncryptUserId() {
        mModel.fetchReadingRecord()
                .retryWhen(RetryWithDelay(3, 1000))
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.schedulerIO2Main())
                .subscribeEx { subscribeEx ->
                    subscribeEx.onSubscribeEx { d -> mCompositeDisposable.add(d) }
                    subscribeEx.onNextEx {
                    }
                    subscribeEx.onErrorEx { t -> }
                }
    }

    /**
     * Runs the download-and-merge stream for its side effect of saving books. Its callbacks ignore
     * both the list and any error.
     */
    internal fun getReadingRecord() {
        getReadingRecordFromNetObservable()
                .compose(RxUtils.schedulerIO2Main())
                .subscribeNet { subscribeNetEx ->
                    subscribeNetEx.onSubscribeEx { d -> mCompositeDisposable.add(d) }
                    subscribeNetEx.onNextEx {
                    }
                    subscribeNetEx.onErrorEx {
                    }
                }
    }


    /**
     * Fetches the server's reading records and merges each one into the stored Book with the same
     * id. A new Book is built from the record when none is stored. All merged books are saved in
     * one call, and the same list is emitted. A null record list saves and emits an empty list.
     */
    fun getReadingRecordFromNetObservable(): Observable<List<Book>> {
        return mModel.fetchReadingRecord()
                .retryWhen(RetryWithDelay(3, 1000))
                .subscribeOn(Schedulers.io())
                .map {
                    val readingRecordList = it.readingRecordList
                    val bookList = ArrayList<Book>()
                    readingRecordList?.forEach { readRecord ->
                        var book1 = BookRepository.get().getBook(readRecord.bookId)
                        if (book1 == null) {
                            book1 = BeanHelper.Book2Book(readRecord)
                        }
                        // The chapter only moves forward. With local chapter 12 and server 15, the
                        // book takes 15 and the server's title. With server 10, it keeps 12 and
                        // its own title.
                        if (book1!!.readChapterId < readRecord.lastReadChapterId) {
                            book1.readChapterId = readRecord.lastReadChapterId
                            book1.readChapterName = readRecord.lastReadChapterTitle
                        }
                        // Unlike the chapter, these fields always take the server's value, even if
                        // that value is older.
                        book1.readPageByteLength = readRecord.readWordLen
                        book1.bookLatestUpdateTime = readRecord.bookLatestUpdateTime
                        book1.bookChapterNumberNewest = readRecord.bookChapterNumberNewest
                        book1.weekUpdateWordsNum = readRecord.weekUpdateWordsNum
                        book1.hasRead = true
                        // Fills lastTime from lastReadTime only when lastTime was never set (0)
                        // and a read time exists.
                        if (book1.lastTime == 0L && book1.lastReadTime != 0L) {
                            book1.lastTime = book1.lastReadTime
                        }
                        book1.supportListen = readRecord.supportListen
                        book1.listen = readRecord.listen
                        // The extra is created when missing so that autoShelfed from the server is
                        // never dropped.
                        if (book1.bookDBExtra == null) {
                            book1.bookDBExtra = BookExtra()
                        }
                        book1.bookDBExtra?.autoShelfed = readRecord.autoShelfed
                        bookList.add(book1)
                    }
                    BookRepository.get().saveBooks(bookList)
                    Log.d(PreferenceNames.get(""), PreferenceNames.get("") + bookList)
                    bookList
                }
    }

    /**
     * Resets every stored book by passing the bookId 0.
     */
    fun resetBookHasRead() {
        resetBookHasRead(0L)
    }

    // a bookId of 0 resets every stored book
    private fun resetBookHasRead(bookId: Long) {
        // The lookup and save run on io. An unknown id, or an empty repository, yields an empty
        // list that the filter stops. Then no save and no shelf refresh happen.
        Observable.just(bookId).map {
            val bookList = ArrayList<Book>()
            if (bookId == 0L) {
                bookList.addAll(BookRepository.get().allBooks)
            } else {
                val book = BookRepository.get().getBook(bookId)
                book?.let { bookList.add(it) }
            }
            bookList
        }.filter {
            !it.isEmpty()
        }.map { books ->
            books.forEach { book -> book.recordUpload = false; book.hasRead = false }
            BookRepository.get().saveBooks(books)
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(b: Disposable) {
                    }
                    override fun onNext(t: Any) {
                        //刷新书架
                        ShelfManager.inst.notifyShelfChange(false)
                    }


                    override fun onComplete() {
                    }

                    override fun onError(e: Throwable) {
                    }
                })
    }

    /**
     * Unlike the other uploadReadRecord overload, this one scans all stored books and keeps those
     * with a lastReadTime above 0, whatever their record flags say.
     */
    fun uploadAllReadRecord() {
        Log.d(TAG, PreferenceNames.get(""))
        Observable.just("").map {
            val readRecordBooks = BookRepository.get().allBooks
            val recordUpload = ArrayList<RecordUpload>()
            for (book in readRecordBooks) {
                if (book.lastReadTime > 0) {
                    val bookId = book.bookId
                    val readChapterId = book.readChapterId
                    val readChapterName = book.readChapterName ?: ""
                    val readWordSize = book.readPageByteLength
                    val ntu = book.bookDBExtra?.ntuSrc
                    Log.d(PreferenceNames.get(""), PreferenceNames.get("") + ntu)
                    val listen = book.listen
                    val autoShelfed = book.bookDBExtra?.autoShelfed ?: false
                    recordUpload.add(RecordUpload(bookId, readChapterId, readChapterName, readWordSize, ntu, listen, autoShelfed))
                }

            }
            // Starts a separate server fetch from the io thread. Its result is not tied to this
            // upload.
            getEncryptUserId()
            recordUpload
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<List<RecordUpload>> {
                    override fun onSubscribe(b: Disposable) {
                        mCompositeDisposable.add(b)
                    }

                    override fun onNext(books: List<RecordUpload>) {
                        uploadReadRecord(books)
                    }

                    override fun onComplete() {
                    }

                    override fun onError(e: Throwable) {
                    }
                })
    }

    /**
     * Sends the given records and then, on io, clears recordUpload on each stored book whose id
     * was sent. Ids no longer stored are skipped. The flags change only after the upload succeeds.
     */
    internal fun uploadReadRecord(recordUpload: List<RecordUpload>) {
        mModel.uploadReadRecord(recordUpload)
                .retryWhen(RetryWithDelay(3, 1000))
                .observeOn(Schedulers.io())
                .map {
                    val bookList = ArrayList<Book>()
                    recordUpload.forEach {
                        val book = BookRepository.get().getBook(it.bookId)
                        book?.let { book ->
                            book.recordUpload = false
                            bookList.add(book)
                        }
                    }
                    BookRepository.get().saveBooks(bookList)
                }
                .compose(RxUtils.schedulerIO2Main())
                .subscribeNet { subscribeNetEx ->

                    subscribeNetEx.onSubscribeEx { d -> mCompositeDisposable.add(d) }

                    subscribeNetEx.onNextEx {
                    }

                    // A failed upload leaves each book's recordUpload flag unchanged and only
                    // resets mNeedUpload.
                    subscribeNetEx.onErrorEx { e ->
                        Log.d(PreferenceNames.get(""), PreferenceNames.get(""))
                        mNeedUpload = false
                    }
                }
    }


}

/*
 * Presenter for the young-reader book screen. It loads a book and its chapter catalog from the
 * local repository first, then refreshes both from the network, keeping the catalog in mChapters
 * and the book in mBook. setBookEntrance must be called before anything else: it sets mEntrance,
 * which loadData, fetchBookFromDB, getBook and recordCurReadPos all read. A local hit shows the
 * book at once and then calls getBook(id, true); a miss calls getBook(id, false), which saves the
 * network book and loads the catalog through loadCategory. Chapter text is downloaded on demand by
 * loadChapters, reading progress is saved by recordCurReadPos, and coin task and coin info results
 * are passed from DataRequstHelper to the view.
 */
package com.daltedex.literaturemodule.young.presenter

import android.annotation.SuppressLint
import android.text.TextUtils
import com.daltedex.coins.common.CoinsStatRecorder
import com.daltedex.coins.model.DataRequstHelper
import com.daltedex.coins.model.bean.CoinsUserInfo
import com.daltedex.coins.model.bean.FinishTaskReqBean
import com.daltedex.coins.model.bean.FinishTaskResBean
import com.daltedex.library.app.AppMaster
import com.daltedex.library.mvp.presenter.BaseMvpPresenter
import com.daltedex.library.utils.FileUtils
import com.daltedex.library.utils.NetUtil
import com.daltedex.library.utils.RetryWithDelay
import com.daltedex.library.utils.ToastUtil
import com.daltedex.library.utils.UIHandler
import com.daltedex.library.utils.rx.RxUtils
import com.daltedex.library.utils.rx.subscribeEx
import com.daltedex.library.utils.rxbus.RxBus
import com.daltedex.literaturemodule.BeanHelper
import com.daltedex.literaturemodule.BookRepository
import com.daltedex.literaturemodule.R
import com.daltedex.literaturemodule.book.read.BookReadEntrance
import com.daltedex.literaturemodule.book.read.readerpage.bean.BookReadPoint
import com.daltedex.literaturemodule.book.shelf.ShelfManager
import com.daltedex.literaturemodule.data.db.entity.Book
import com.daltedex.literaturemodule.data.db.entity.BookExtra
import com.daltedex.literaturemodule.data.db.entity.Chapter
import com.daltedex.literaturemodule.global.log.Log
import com.daltedex.literaturemodule.young.contract.YoungReadContract
import com.daltedex.literaturemodule.young.model.YoungReaderModel
import com.daltedex.literaturemodule.young.util.YoungBookRepository
import com.dalmeria.readerlib.model.PageChapter
import com.dalmeria.readerlib.page.TextLine
import com.dalmeria.readerlib.util.ReadProgressStore
import com.tool.matrix_magicring.PreferenceNames
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File

class YoungReadPresenter : BaseMvpPresenter<YoungReadContract.IView, YoungReadContract.IModel>(), YoungReadContract.IPresenter {

    /**
     * Names YoungReaderModel as the model class for this presenter. The model property used below
     * is nullable, so every model call is guarded with a safe call.
     */
    override fun registerModel(): Class<out YoungReadContract.IModel> {
        return YoungReaderModel::class.java
    }

    /**
     * Set only in setBookEntrance. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mEntrance: BookReadEntrance
    /**
     * Holds a chapter id, not a position. It is set from ReadProgressStore in loadData and from
     * onChapterChange, and getBook's error path maps it back to a position with getChapterPos.
     */
    var mCurrentChapterId = 0
    /**
     * Disposed at the start of every recordCurReadPos call, so a save chain that is still running
     * is cancelled by the next one.
     */
    var recordReadDis: Disposable? = null
    /**
     * Set by onDestroy. The delayed download-error callbacks check it so that errors are not
     * emitted after teardown.
     */
    var isDestroy = false
    /**
     * Set in getBook when the stored chapters_update_time does not contain the network value. When
     * it is true, loadCategory writes mChapterUpdateTime into the book and saves it.
     */
    private var mChapterUpdate = false
    private var mChapterUpdateTime: String? = null
    private var mChapterNum: Int? = null
    private var mChapterStatus = -1
    @Volatile
    private var mChapters: MutableList<Chapter> = mutableListOf()
    /**
     * Holds the subscription of the most recent loadChapters download chain.
     */
    private var mChapterSub: Disposable? = null

    /**
     * Stays null until checkLocal or getBook fills it; most methods below return early or skip
     * work while it is null.
     */
    var mBook: Book? = null

    /**
     * Runs on the IO thread from loadData. It returns true only when the database has both the
     * book and a non-empty chapter list, and only then replaces mBook and mChapters. On false, the
     * presenter state is left untouched.
     */
    private fun checkLocal(bookId: Long): Boolean {
        val book = BookRepository.get().getBook(bookId)
        Log.d(PreferenceNames.a(""), System.currentTimeMillis())
        val tempChapters = BookRepository.get().getChapters(bookId)

        if (book == null || tempChapters == null || tempChapters.isEmpty()) {
            return false
        }
        mBook = book
        mChapters = tempChapters.toMutableList()
        mBook?.chapters = mChapters
        Log.d(PreferenceNames.a(""), System.currentTimeMillis())

        return true
    }

    /**
     * Returns null when there is no model. The filter drops any response whose chapter list is
     * null or empty, so such a response emits nothing. A 4006 result code shows a toast but still
     * passes if it carries chapters.
     */
    private fun fetchBookChapterFromNet(book: Book): Observable<List<Chapter>>? {
        return model?.fetchChapters(book.bookId, 1, book.bookChapterNumber)
                ?.compose(RxUtils.bindToLifecycle(view))
                ?.filter {
                    if (it.resultCode == 4006) {
                        ToastUtil.s(AppMaster.getInstance().mainAppContext.resources.getString(R.string.net_error_timestamp))
                    }
                    it.result?.chapters != null && it?.result?.chapters!!.isNotEmpty()
                }
                ?.map { it.result.chapters }
    }

    /**
     * When no row exists, it completes without emitting, so the concat in getBook moves straight
     * on to the network source. A non-zero entrance chapter id overrides the stored read position.
     */
    private fun fetchBookFromDB(bookId: Long): Observable<Book> {
        return Observable.create<Book> {
            val book = BookRepository.get().getBook(bookId)
            if (book == null) {
                it.onComplete()
            } else {
                book.source = PreferenceNames.a("")
                if (mEntrance.chapterId != 0L) {
                    book.readChapterId = mEntrance.chapterId
                }

                it.onNext(book)
                it.onComplete()
            }
        }
    }

    /**
     * Only a result code of 2000 with a non-null book gets through the filter. As a side effect of
     * the map, the fetched ranking and rating are copied onto the current mBook, if there is one.
     */
    private fun fetchBookFromNet(bookId: Long): Observable<Book>? {
        return model?.fetchBook(bookId)
                ?.compose(RxUtils.schedulerIO2Main())
                ?.compose(RxUtils.bindToLifecycle(view))
                ?.retryWhen(RetryWithDelay(3, 3000))
                ?.filter { it.resultCode == 2000 && it.result?.book != null }
                ?.map {
                    val book = BeanHelper.Book2Book(it.result.book!!)
                    book.source = PreferenceNames.a("")
                    mBook?.rankingNo = book.rankingNo
                    mBook?.rating = book.rating
                    book
                }

    }

    /**
     * Looks the id up in mChapters; when it is not found, an empty list is handed to
     * downloadChapter. Errors are posted to the UI handler after 200 ms and dropped if the
     * presenter has been destroyed by then.
     */
    private fun getChapterFromNet(book: Book, chapterId: Long): Observable<Chapter> {
        return Observable.create<Chapter> { emitter ->
            var chapter: Chapter? = null
            for (c in mChapters) {
                if (chapterId == c.chapterId) {
                    chapter = c
                    break
                }
            }
            val list = mutableListOf<Chapter>()
            if (chapter != null) {
                list.add(chapter)
            }

            BookRepository.get().downloadChapter(book, list, true, object : BookRepository.OnDownLoadListener {
                override fun completed(result: List<Chapter>) {
                    emitter.onNext(result[0])
                }

                override fun error(e: Throwable?) {
                    e?.let {
                        UIHandler.get().postDelayed({
                            if (!isDestroy) {
                                emitter.onError(e)
                            }

                        }, 200)
                    }

                }

            })

        }
    }


    /**
     * Completes after emitting the single downloaded chapter. The concat in loadChapters needs
     * that completion to subscribe to the next chapter's download. Errors take the same delayed,
     * destroy-checked path as the overload above.
     */
    private fun getChapterFromNet(book: Book, chapter: Chapter): Observable<Chapter> {
        return Observable.create<Chapter> { emitter ->

            val list = mutableListOf<Chapter>()
            list.add(chapter)

            BookRepository.get().downloadChapter(book, list, true, object : BookRepository.OnDownLoadListener {
                override fun completed(result: List<Chapter>) {
                    emitter.onNext(result[0])
                    emitter.onComplete()
                }

                override fun error(e: Throwable?) {
                    e?.let {
                        UIHandler.get().postDelayed({
                            if (!isDestroy) {
                                emitter.onError(e)
                            }
                        }, 200)
                    }

                }
            })
        }
    }

    /**
     * Fetches the full catalog. doOnNext writes it into the book before the switch to the main
     * thread. The onError handler reports failure only when no catalog is cached, so a locally
     * loaded book stays readable when the refresh fails.
     */
    private fun loadCategory(book: Book) {
        fetchBookChapterFromNet(book)
                ?.compose(RxUtils.bindToLifecycle(view))
                ?.doOnNext { chapters -> book.chapters = chapters.toMutableList() }
                ?.compose(RxUtils.schedulerIO2Main())
                ?.subscribe(object : Observer<List<Chapter>> {
                    override fun onComplete() {

                    }

                    override fun onError(e: Throwable) {
                        if (mChapters.isEmpty()) {
                            view?.onGetBookFail(book)
                        }
                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(chapters: List<Chapter>) {
                        // Replaces the whole catalog. After this, getChapterPos and
                        // onChapterChange work against the network list.
                        mChapters = chapters.toMutableList()
                        mBook?.chapters = chapters.toMutableList()
                        // Persists the new update time only when getBook detected a catalog
                        // change, so an unchanged catalog is not written back.
                        if (mChapterUpdate) {
                            book.chapters_update_time = mChapterUpdateTime!!
                            BookRepository.get().saveBook(book, true)
                            view?.showCategory(mChapters)
                        }
                        view?.showCategory(chapters.toMutableList())
                        view?.loadChapterSuccess()

                        updateBook()
                    }
                })
    }

    /**
     * Downloads the requested chapters one at a time, in the given order, skipping any that
     * BookRepository reports as already downloading. Returns at once when no book is loaded.
     */
    private fun loadChapters(chapters: List<Chapter>) {
        if (mBook == null) {
            return
        }
        val list = mutableListOf<Observable<Chapter>>()
        for (c in chapters) {
            if (!BookRepository.get().checkIsDownLoading(c)) {
                list.add(getChapterFromNet(mBook!!, c))
            }

        }
        Observable.concat(list)
                .compose(RxUtils.bindToLifecycle(view))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Chapter> {
                    override fun onComplete() {
                        android.util.Log.e(PreferenceNames.a(""), PreferenceNames.a(""))
                    }

                    // Suppresses the error view when the current page's selectedIndex is listed in
                    // the book's freeDownloadList.
                    override fun onError(e: Throwable) {
                        if (mBook != null && mBook!!.bookDBExtra != null && mBook!!.bookDBExtra!!.freeDownloadList != null && mBook!!.bookDBExtra!!.freeDownloadList!!.contains(view?.getPageFactory()?.curPage?.selectedIndex)) {
                            return
                        }

                        view?.showErrorView(true)
                    }

                    override fun onSubscribe(d: Disposable) {
                        mChapterSub = d
                    }

                    override fun onNext(t: Chapter) {
                        android.util.Log.e(PreferenceNames.a(""), PreferenceNames.a("") + t.chapterId + PreferenceNames.a("") + view?.getPageFactory()?.chapterPos)

                        // Only the chapter the reader is on triggers loadChapterSuccess. For
                        // example, with chapterPos 5 and requests for chapters at positions 5 and
                        // 6, only the arrival of position 5 calls the view.
                        val pos = getChapterPos(t.chapterId.toLong())
                        if (view?.getPageFactory() != null && pos == view?.getPageFactory()!!.chapterPos) {
                            view?.loadChapterSuccess()
                        }
                    }

                })
    }

    /**
     * Without a network it only shows a toast and continues, because the local path still works.
     * checkLocal runs on the IO thread, and the view is updated on the main thread.
     */
    private fun loadData(bookId: Long) {

        if (!NetUtil.isNetworkAvailable()) {
            ToastUtil.s(AppMaster.getInstance().mainAppContext.resources.getString(R.string.a_0210))
        }
        Log.d(PreferenceNames.a("") + System.currentTimeMillis())
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .map {
                    checkLocal(bookId)
                }
                // key 0: the book and its chapters were found locally
                .groupBy { if (!it) 1 else 0 }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeEx {
                    it.onNextEx { result ->
                        if (result.key == 0) {
                            Log.d(PreferenceNames.a("") + System.currentTimeMillis())
                            ReadProgressStore.instance.savePageByteLength(mBook!!.readPageByteLength)
                            ReadProgressStore.instance.saveChapterId(mBook!!.readChapterId)
                            if (mEntrance.chapterId != 0L) {
                                ReadProgressStore.instance.saveChapterId(mEntrance.chapterId)
                            }
                            view?.onGetBookSuccess(mBook!!)
                            Log.d(PreferenceNames.a("") + System.currentTimeMillis())

                            view?.showCategory(mChapters)
                            mCurrentChapterId = ReadProgressStore.instance.savedChapterId().toInt()
                            getBook(bookId, true)
                            updateBook()
                        } else {
                            // Local miss: getBook(id, false) shows the book and loads the catalog
                            // once it arrives.
                            getBook(bookId, false)
                        }
                    }
                    it.onErrorEx { }

                }

    }

    /**
     * Acts only when online and a book is loaded. If the database copy is marked as downloaded but
     * its folder holds fewer files than bookChapterNumber, it starts an update download. For
     * example, 120 chapters with 100 files starts one. The listener ignores every callback.
     */
    @SuppressLint("MissingPermission")
    fun updateBook() {
        if (!NetUtil.isNetworkAvailable() || mBook == null) {
            return
        }

        val dbBook = BookRepository.get().getBook(mBook!!.bookId)
        if (dbBook != null && dbBook.hasDownLoad) {
            val download = FileUtils.listFilesInDir(BookRepository.get().bookDir + File.separator + mBook!!.bookId)
            if (mBook!!.bookChapterNumber > download.size) {
                BookRepository.get().updateDownLoadBook(mBook!!.bookId, object : BookRepository.OnBookDownLoadListener {
                    override fun start(bookId: Long) {

                    }

                    override fun progress(bookId: Long, progress: String) {
                    }

                    override fun completed(bookId: Long) {

                    }

                    override fun error(bookId: Long) {

                    }

                })
            }
        }

    }

    /**
     * Runs nothing when the model is null. The database book is emitted before the network book,
     * and both pass through doOnNext. An item whose source contains the PreferenceNames.a value
     * has its saved read position and shelf and listen flags merged in from the stored row. If no
     * row exists, the item is saved as is.
     */
    override fun getBook(bookId: Long, isUpdate: Boolean) {
        fetchBookFromNet(bookId)?.also { net ->

            Observable.concat(fetchBookFromDB(bookId), net)
                    .compose(RxUtils.bindToLifecycle(view))
                    .doOnNext {
                        if (it.source!!.contains(PreferenceNames.a(""))) {
                            val book = BookRepository.get().getBook(bookId)
                            if (book == null) {
                                BookRepository.get().saveBook(it)
                            } else {
                                it.readChapterId = book.readChapterId
                                it.readPageByteLength = book.readPageByteLength
                                // Compares the stored update-time string with the fetched one. A
                                // mismatch marks the catalog as changed for loadCategory.
                                mChapterUpdate = !book.chapters_update_time.contains(it.chapters_update_time)
                                mChapterUpdateTime = it.chapters_update_time
                                mChapterNum = it.bookChapterNumber
                                it.shelfed = book.shelfed
                                it.supportListen = book.supportListen
                                it.listen = book.listen
                                it.crs = book.crs
                                // Entrance settings override the stored values: auto-add puts the
                                // book on the shelf and marks it read, and a non-zero chapter id
                                // replaces the read position.
                                if (mEntrance.isAutoAddShelf) {
                                    it.shelfed = true
                                    it.hasRead = true
                                    it.lastTime = System.currentTimeMillis()
                                }
                                if (mEntrance.chapterId != 0L) {
                                    it.readChapterId = mEntrance.chapterId
                                }

                            }
                        }
                    }
                    .subscribe(object : Observer<Book> {
                        override fun onComplete() {
                        }

                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onNext(book: Book) {
                            // In update mode, only a changed catalog causes a reload. Otherwise
                            // every emitted book, from the database and then from the network, is
                            // saved, shown, written to ReadProgressStore and has its catalog
                            // loaded.
                            if (isUpdate && mChapterUpdate) {
                                mBook = book
                                loadCategory(book)
                            } else if (!isUpdate) {
                                mBook = book
                                BookRepository.get().saveBook(book)
                                view?.onGetBookSuccess(mBook!!)
                                mBook = book
                                ReadProgressStore.instance.savePageByteLength(book.readPageByteLength)

                                ReadProgressStore.instance.saveChapterId(book.readChapterId)
                                loadCategory(book)
                            }
                        }

                        // With no stored book, the failure is reported on a bare Book carrying
                        // only the id. When offline with a stored book, failure is reported unless
                        // the current chapter's content is already loaded. An online error with a
                        // stored book reports nothing.
                        override fun onError(e: Throwable) {
                            val book = BookRepository.get().getBook(bookId)
                            if (book == null) {
                                val b = Book()
                                b.bookId = bookId
                                view?.onGetBookFail(b)
                            } else if (!NetUtil.isNetworkAvailable()) {
                                if (mChapters.size > 0 && BookRepository.get().checkChapterLoad(mChapters[getChapterPos(mCurrentChapterId.toLong())])) {
                                    return
                                }
                                view?.onGetBookFail(book)
                            }
                        }

                    })
        }
    }


    fun onChapterError(chapterId: Long) {

    }

    override fun getBook(): Book? {
        return mBook
    }

    override fun onOpenChapter() {
        view?.onOpenChapter()
    }

    /**
     * Entry point of the presenter. It must come first, because the loading path reads mEntrance.
     */
    override fun setBookEntrance(readEntrance: BookReadEntrance) {
        mEntrance = readEntrance
        loadData(mEntrance.bookId)
    }

    /**
     * Casts the page chapters to Chapter, so the page factory is expected to supply Chapter
     * instances.
     */
    override fun requestChapters(requestChapters: List<PageChapter>) {
        loadChapters(requestChapters as MutableList<Chapter>)
    }

    /**
     * Updates lastTime in memory only; nothing in this method saves it.
     */
    override fun onPageChange(pos: Int) {
        mBook!!.lastTime = System.currentTimeMillis()
    }


    override fun onMarkerChange(datas: List<TextLine>?) {

    }

    override fun onPageCountChange(count: Int) {

    }

    /**
     * The shelf flag is set only when the book has an extra. shelfTime is written only the first
     * time, while lastTime is refreshed on every call. The save runs on the IO thread, and its
     * result and errors are ignored.
     */
    override fun addShelf() {
        if (mBook == null) {
            return
        }
        mBook!!.bookDBExtra?.youngShelfed = true
        mBook!!.lastTime = System.currentTimeMillis()
        if (mBook!!.shelfTime == 0L) {
            mBook!!.shelfTime = System.currentTimeMillis()
        }

        Observable.just(mBook!!)
                .subscribeOn(Schedulers.io())
                .map {
                    YoungBookRepository.saveBook(it)
                    it
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Book> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(t: Book) {

                    }

                    override fun onError(e: Throwable) {

                    }

                })
    }

    override fun getAllChapterSize(): Int {
        return mChapters.size
    }

    override fun getAllChapters(): MutableList<Chapter> {
        return mChapters
    }

    /**
     * Linear scan in which the last match wins. An unknown id yields 0, so it maps to the first
     * chapter. For example, ids [10, 11, 12] with 11 give 1, and 99 gives 0.
     */
    override fun getChapterPos(chapterId: Long): Int {
        var position = 0
        var index = 0
        for (chapter in mChapters) {
            if (chapter.chapterId == chapterId) {
                position = index
            }
            index++
        }
        return position
    }

    /**
     * Out-of-range positions are ignored. With 10 chapters, position 10 or -1 changes nothing.
     */
    override fun onChapterChange(chapterPos: Long) {
        if (mChapters.size > 0 && chapterPos >= 0 && chapterPos < mChapters.size) {
            mCurrentChapterId = mChapters[chapterPos.toInt()].chapterId.toInt()
            view?.onChapterChange(mCurrentChapterId.toLong(), chapterPos.toInt())
        }
    }

    /**
     * Saves the reading point on the IO thread. A negative byte offset is clamped to 0 and a
     * chapter id below 1 to 1, so a record of (-5, 0) saves (0, 1). The chapter title is looked up
     * from the repository and may be null.
     */
    override fun recordCurReadPos(record: BookReadPoint, refreshShelf: Boolean) {
        if (mBook == null) {
            return
        }
        recordReadDis?.dispose()

        Observable.just(mBook!!)
                .subscribeOn(Schedulers.io())
                .map {
                    it.lastReadTime = System.currentTimeMillis()
                    it.hasRead = true
                    var byteLength = record.byteLengthFromStart.toInt()
                    var chapterId = record.lastReadChapterId
                    if (byteLength < 0) byteLength = 0
                    if (chapterId < 1) chapterId = 1

                    val chapter = BookRepository.get().getChapter(it.bookId, chapterId)
                    it.readPageByteLength = byteLength
                    it.readChapterId = chapterId
                    it.readChapterName = chapter?.title

                    it.recordUpload = true
                    android.util.Log.w(PreferenceNames.a(""), PreferenceNames.a("") + it.readChapterName + PreferenceNames.a("") + it.readPageByteLength)

                    val extra = if (it.bookDBExtra != null) it.bookDBExtra!! else BookExtra()
                    // Uses the entrance's src when it is non-empty; otherwise it builds a value
                    // from a PreferenceNames.a prefix plus srcId.
                    extra.ntuSrc = if (TextUtils.isEmpty(mEntrance.ntuModel?.src)) {
                        if (mEntrance.ntuModel?.srcType == 1) {
                            PreferenceNames.a("") + mEntrance.ntuModel?.srcId
                        } else {
                            PreferenceNames.a("") + mEntrance.ntuModel?.srcId
                        }

                    } else mEntrance.ntuModel?.src
                    it.bookDBExtra = extra
                    it.listen = record.isListen
                    YoungBookRepository.saveBook(it, isUpdateChapter = false, isUpdateRecord = true)
                    it
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Book> {
                    override fun onComplete() {
                        // Posts an RxBus event once the save has finished.
                        RxBus.getIns().post(PreferenceNames.a(""), PreferenceNames.a(""))
                    }

                    override fun onSubscribe(d: Disposable) {
                        recordReadDis = d
                    }

                    override fun onNext(t: Book) {
                        // The shelf is notified only when the caller asks for it.
                        if (refreshShelf) {
                            ShelfManager.inst.notifyShelfChange(false)
                        }
                    }

                    override fun onError(e: Throwable) {
                    }

                })
    }

    /**
     * Marks the presenter as destroyed before asking BookRepository to dispose its work, so
     * delayed download errors that arrive afterwards are dropped.
     */
    override fun onDestroy() {
        super.onDestroy()
        isDestroy = true
        BookRepository.get().destroyDisponse()
    }

    /**
     * A successful response with isRes false counts as a failure. A task completed with tag 1 also
     * records a stat event carrying the task's video_times.
     */
    override fun finishTask(task: CoinsUserInfo.NovelTask, tag: Int) {
        val req = FinishTaskReqBean()
        req.task_id = task.task_id
        DataRequstHelper.finishTask(req, object : DataRequstHelper.IResponse<FinishTaskResBean> {
            override fun onSuccess(res: FinishTaskResBean) {
                if (res.isRes) {
                    view?.onFinishTaskOK(res, tag)
                    if (tag == 1) {
                        val map: HashMap<String, Any> = HashMap()
                        map[PreferenceNames.a("")] = task.video_times
                        CoinsStatRecorder.recordEvent(PreferenceNames.a(""), PreferenceNames.a(""), map)
                    }

                } else {
                    view?.onFinishTaskFail()
                }
            }

            override fun onFail(errorType: Int, throwable: Int) {
                view?.onFinishTaskFail()
            }
        })
    }

    override fun loadCoinInfo() {
        DataRequstHelper.getCoinsUserInfo(object : DataRequstHelper.IResponse<CoinsUserInfo> {
            // A null result on success is ignored, and the view gets no callback.
            override fun onSuccess(res: CoinsUserInfo?) {
                res?.let {
                    view?.onGetCoinsInfoOK(it)
                }
            }

            override fun onFail(errorType: Int, throwable: Int) {
                view?.onGetCoinsInfoFail()
            }

        })
    }


}

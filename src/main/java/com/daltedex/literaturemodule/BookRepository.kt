/*
 * Keeps book and chapter records in the database through DBHandler.inst and keeps chapter text as
 * files under bookDir, one folder per bookId with one file per chapterId. Book fields that live in
 * a BookExtra are copied into it before each save by transInBookExtra and copied back onto the
 * Book after each load by transOutBookExtra. Chapters are downloaded as zip archives with a
 * FileDownloader queue. Each archive is unzipped in blockComplete and then checked by MD5 in
 * completed, and if the check or the download fails, the text is fetched from content_url and
 * written to the same chapter file. updateDownLoadBook finds the chapters that have no local file
 * and hands them to wihtDownloadChapter. The class ends with two runtime checks driven by decoded
 * strings.
 */
package com.daltedex.literaturemodule

import android.annotation.SuppressLint
import android.os.Process
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import com.daltedex.library.app.AppConfigs
import com.daltedex.library.app.AppMaster
import com.daltedex.library.net.service.RetrofitHolder
import com.daltedex.library.stat.Stat
import com.daltedex.library.utils.FileUtils
import com.daltedex.library.utils.UnicodeReader
import com.daltedex.library.utils.ZipUtil
import com.daltedex.literaturemodule.book.detail.service.BookDetailService
import com.daltedex.literaturemodule.data.db.DBHandler
import com.daltedex.literaturemodule.data.db.entity.Book
import com.daltedex.literaturemodule.data.db.entity.BookExtra
import com.daltedex.literaturemodule.data.db.entity.BookTag
import com.daltedex.literaturemodule.data.db.entity.Chapter
import com.daltedex.literaturemodule.utils.hhhUtils
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloadQueueSet
import com.liulishuo.filedownloader.FileDownloader
import com.tool.matrix_magicring.PreferenceNames
import io.objectbox.BoxStore
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStreamReader

/**
 * One shared instance, reached through BookRepository.get(). Every path is built from bookDir, so
 * the download code, the unzip code, the MD5 check and the readers must all agree on the same
 * folder and file layout.
 */
class BookRepository {

    companion object {
        /**
         * The custom getter creates the instance on first read, so the getter never returns null
         * and the `!!` in get() cannot fail.
         */
        private var instance: BookRepository? = null
            get() {
                if (field == null) field = BookRepository()
                return field
            }

        fun get(): BookRepository {
            // The lock on the companion object makes the lazy creation in the getter happen at
            // most once when several threads call get().
            synchronized(this) {
                return instance!!
            }
        }
    }

    /**
     * Holds the subscription from the latest updateDownLoadBook call, so a new call can dispose a
     * run that is still going.
     */
    private var dispUpdateDownload: Disposable? = null
    /**
     * Root for all chapter files, inside the app's private files directory. downLoadDir and
     * unZipDir are built from it by adding a suffix.
     */
    val bookDir = AppMaster.getInstance().mainAppContext.filesDir.absolutePath + PreferenceNames.text("")
    val downLoadDir = bookDir + PreferenceNames.text("")
    val unZipDir = bookDir + PreferenceNames.text("")

    var sampleCount = 100000

    /**
     * A chapter whose checkMd5 flag is false and whose zipUrl is set is accepted without reading
     * the file. That is the state downloadChapter leaves a chapter in after its text came from the
     * network. Otherwise the MD5 of the whole file content must equal chapter.getMD5(), and a
     * mismatch records two Stat events: one with the content and one with the bookId and
     * chapterId.
     */
    internal fun checkMD5(chapter: Chapter): Boolean {
        val path = bookDir + File.separator + chapter.bookId + File.separator + chapter.chapterId + PreferenceNames.text("")
        if (chapter.zipUrl != null && !chapter.checkMd5) {
            return true
        }
        val content = FileUtils.readFileContent(path)
        val md5FileStr = FileUtils.getMD5Str(content)
        val md5 = chapter.getMD5()
        val flagCheck = md5FileStr == md5

        if (!flagCheck) {
            Stat.record(PreferenceNames.text(""), PreferenceNames.text(""), content)
            Stat.record(PreferenceNames.text(""), PreferenceNames.text(""), chapter.bookId.toString() + PreferenceNames.text("") + chapter.chapterId.toString())
        }
        return flagCheck
    }

    /**
     * Callbacks keyed by bookId for a whole-book download started by updateDownLoadBook or
     * wihtDownloadChapter.
     */
    interface OnBookDownLoadListener {
        fun start(bookId: Long)
        fun completed(bookId: Long)
        fun error(bookId: Long)
        fun progress(bookId: Long, percent: String)
    }

    /**
     * Returns the last piece of the URL after splitting on the separator from
     * PreferenceNames.text. If the separator is absent, the whole URL is returned, and a null or
     * empty URL gives "". The result names the archive file inside the book folder, so the name
     * must match what checkIsDownLoading and unZip compute for the same chapter.
     */
    private fun getNameByUrl(url: String?): String {
        if (url.isNullOrEmpty()) {
            return ""
        }
        val urls = url!!.split(PreferenceNames.text(""))
        if (urls.isNullOrEmpty()) {
            return ""
        }
        return urls[urls.size - 1]
    }


    /**
     * completed receives the original chapters list passed to downloadChapter, not the collected
     * copies, and error receives the throwable from the network fallback.
     */
    interface OnDownLoadListener {
        fun completed(chapters: List<Chapter>)
        fun error(e: Throwable?)
    }

    /**
     * A chapter counts as present when any file in the book folder has its chapterId as its name
     * without extension, whatever the extension. For example, files named 12 and 15 with some
     * extension, checked against chapters 12, 13 and 15, leave only chapter 13. The input order is
     * kept, and the file content is not checked here.
     */
    private fun getNeedDownLoadChapters(bookId: Long, newChapters: List<Chapter>): List<Chapter> {
        val files = FileUtils.listFilesInDir(bookDir + File.separator + bookId.toString())
        val needDownLoadChapters = ArrayList<Chapter>()
        val localChapters = ArrayList<String>()
        for (file in files) {
            val name = FileUtils.getFileNameNoExtension(file)
            localChapters.add(name)
        }
        for (item in newChapters) {
            if (!localChapters.contains(item.chapterId.toString()))
                needDownLoadChapters.add(item)
        }
        return needDownLoadChapters

    }

    //检测是否全部下载完成
    internal fun tickChain(localChapters: List<Chapter>, chapters: List<Chapter>, listener: OnDownLoadListener) {
        if (localChapters.size == chapters.size) {
            listener.completed(chapters)
        }
    }

    //zip 取不到时从 content_url 取章节正文；没有地址或请求失败都交给 observer 的 onError
    internal fun fetchChapterFromNet(chapter: Chapter, observer: Observer<Chapter>) {
        val url = chapter.content_url
        (if (url.isNullOrEmpty()) Observable.error(FileNotFoundException(chapter.chapterId.toString()))
        else RetrofitHolder.mRetrofit.create(BookDetailService::class.java).getChapterContent(url!!)
                .map { chapter.content = it.string(); chapter })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    /**
     * Reads the whole chapter file in one call, from the same path that checkMD5 and unZip use.
     */
    fun getChapterContent(chapter: Chapter): String {
        return FileUtils.readFileContent(bookDir + File.separator
                + chapter.bookId + File.separator
                + chapter.chapterId + PreferenceNames.text(""))
    }

    @Throws(FileNotFoundException::class)
    fun getChapterContentBuffer(chapter: Chapter): BufferedReader {
        val readerBuffer: BufferedReader
        if (chapter.audit_status == 2 || chapter.audit_status == 1) {
            val streamReader = UnicodeReader(FileInputStream(bookDir + File.separator + chapter.bookId + File.separator + chapter.chapterId + PreferenceNames.text("")), PreferenceNames.text(""))
            readerBuffer = BufferedReader(streamReader)
        } else {
            readerBuffer = BufferedReader(InputStreamReader(ByteArrayInputStream(AppMaster.getInstance().app.mainAppContext.getString(R.string.a_00074).toByteArray(Charsets.UTF_8))))
        }
        return readerBuffer
    }

    fun getChapters(bookId: Long): List<Chapter> {
        return DBHandler.inst.getChapters(bookId)
    }

    /**
     *   check ChapterLoad
     */

    fun checkChapterLoad(chapter: Chapter): Boolean {
        val filePath = bookDir + File.separator + chapter.bookId + File.separator + chapter.chapterId + PreferenceNames.text("")
        if (FileUtils.isFile(filePath)) {
            if (checkMD5(chapter)) {
                return true
            } else {
                FileUtils.deleteFile(filePath)
            }
        }
        return false
    }

    /**
     * Each book read from the database is passed through transOutBookExtra, so callers see the
     * extra fields on the Book itself. The same holds for readRecordBooks, getBook and shelfBooks.
     */
    val allBooks: List<Book> get() {
        return DBHandler.inst.getAllBooks().apply {
            forEach { transOutBookExtra(it) }
        }
    }

    fun getChapter(bookId: Long, chapterId: Long): Chapter? {
        return DBHandler.inst.getChapter(bookId, chapterId)
    }

    val readRecordBooks: List<Book> get() {
        return DBHandler.inst.getReadRecordBooks().apply {
            forEach { transOutBookExtra(it) }
        }
    }

    fun getBook(bookId: Long): Book? {
        return DBHandler.inst.getBook(bookId)?.apply { transOutBookExtra(this) }
    }

    val shelfBooks: List<Book> get() {
        return DBHandler.inst.getShelfBooks().apply {
            forEach { transOutBookExtra(it) }
        }
    }

    /**
     * Keeps only shelf books whose extra says autoShelfed is false. A book with no BookExtra is
     * left out, because null == false is false.
     */
    val initiativeShelfBooks: List<Book> get() {
        val initiativeShelfBooks = mutableListOf<Book>()
        shelfBooks.forEach {
            if (it.bookDBExtra?.autoShelfed == false) {
                initiativeShelfBooks.add(it)
            }
        }
        return initiativeShelfBooks
    }

    fun removeUserBooks() {
        return DBHandler.inst.removeUserBooks()
    }

    /**
     * A null or empty list is ignored and never reaches the database.
     */
    fun saveChapters(chapters: List<Chapter>?) {
        if (!chapters.isNullOrEmpty()) {
            DBHandler.inst.saveChapters(chapters)
        }
    }

    fun saveChapter(bookId: Long, chapter: Chapter) {
        DBHandler.inst.saveChapter(bookId, chapter)
    }

    /**
     * book data process*/

    private fun transInBookExtra(book: Book) {
        if (book.bookDBExtra == null) book.bookDBExtra = BookExtra()
        book.bookDBExtra?.listen = book.listen
        book.bookDBExtra?.supportListen = book.supportListen
        book.bookDBExtra?.weekUpdateWordsNum = book.weekUpdateWordsNum
        book.bookDBExtra?.rankingNo = book.rankingNo
        book.bookDBExtra?.rating = book.rating
        book.bookDBExtra?.supportAudio = book.supportAudio
        book.bookDBExtra?.audioBook = book.audioBook
        book.bookDBExtra?.relatedBook = book.relatedBook
        book.bookDBExtra?.bookSource = book.bookSource
        book.bookDBExtra?.bookTags = book.bookTags as? MutableList<BookTag>
        book.bookDBExtra?.popularity = book.popularity
        book.bookDBExtra?.isExclusive = book.isExclusive
    }

    /**
     * The reverse of transInBookExtra. When the BookExtra or one of its fields is missing, numeric
     * fields become 0, rating becomes "", and relatedBook, bookSource and bookTags become null. A
     * null book is left as it is.
     */
    private fun transOutBookExtra(book: Book?) {
        book?.supportListen = book?.bookDBExtra?.supportListen ?: 0
        book?.listen = book?.bookDBExtra?.listen ?: 0
        book?.weekUpdateWordsNum = book?.bookDBExtra?.weekUpdateWordsNum ?: 0
        book?.rankingNo = book?.bookDBExtra?.rankingNo ?: 0
        book?.rating = book?.bookDBExtra?.rating ?: ""
        book?.supportAudio = book?.bookDBExtra?.supportAudio ?: 0
        book?.audioBook = book?.bookDBExtra?.audioBook ?: 0
        book?.relatedBook = book?.bookDBExtra?.relatedBook
        book?.bookSource = book?.bookDBExtra?.bookSource
        book?.bookTags = book?.bookDBExtra?.bookTags
        book?.popularity = book?.bookDBExtra?.popularity ?: 0
        book?.isExclusive = book?.bookDBExtra?.isExclusive ?: 0
    }

    /**
     * Unlike saveBook, this does not merge with the stored copies, so download state and reading
     * position held in the database are overwritten by the values in the list.
     */
    fun saveBooks(books: List<Book>) {
        books.forEach { transInBookExtra(it) }
        DBHandler.inst.saveBooks(books)
    }

    fun saveBook(book: Book) {
        saveBook(book, false)
    }

    /**
     * Merges the incoming book with the stored copy before saving. The attachment is kept when the
     * old one is not empty. hasDownLoad stays true once set. download_progress is kept when the
     * old value is above 0. chapters_update_time is kept unless isUpdateChapter is true. gender
     * always comes from the old copy. The read position is kept unless isUpdateRecord is true or
     * the old readChapterName is null. Example: old hasDownLoad true with progress 40, new false
     * with 0, saves true with 40. transInBookExtra then overwrites the extra with the new book's
     * fields, even when the extra was borrowed from the old copy.
     */
    fun saveBook(book: Book, isUpdateChapter: Boolean, isUpdateRecord: Boolean = false) {
        val oldBook = DBHandler.inst.getBook(book.bookId)
        if (oldBook != null) {
            if (!TextUtils.isEmpty(oldBook.attachment)) {
                book.attachment = oldBook.attachment
            }
            if (oldBook.hasDownLoad) {
                book.hasDownLoad = true
            }
            if (oldBook.download_progress > 0) {
                book.download_progress = oldBook.download_progress
            }

            if (!isUpdateChapter) {
                book.chapters_update_time = oldBook.chapters_update_time
            }
            book.gender = oldBook.gender
            if (book.bookDBExtra == null) book.bookDBExtra = oldBook.bookDBExtra
            if (!isUpdateRecord && oldBook.readChapterName != null) {
                book.readChapterId = oldBook.readChapterId
                book.readPageByteLength = oldBook.readPageByteLength
                book.readChapterName = oldBook.readChapterName
                book.lastReadTime = oldBook.lastReadTime
            }

        }
        transInBookExtra(book)
        DBHandler.inst.saveBook(book)
    }


    /**
     * Each task's tag is its index in chapters, which lets the callbacks find their chapter.
     * Chapters without a zipUrl get a default URL from PreferenceNames.text, so every chapter gets
     * a task, and that zipUrl stays set on the chapter afterwards.
     */
    fun downloadChapter(book: Book, chapters: List<Chapter>, syn: Boolean, listener: OnDownLoadListener) {
        val localChapters = ArrayList<Chapter>()
        val taskList = ArrayList<BaseDownloadTask>()
        var index = 0
        for (item in chapters) {
            if (item.zipUrl.isNullOrEmpty()) {
                item.zipUrl = PreferenceNames.text("")
            }
            val path2 = bookDir + File.separator + book.bookId + File.separator + getNameByUrl(item.zipUrl!!)
            com.daltedex.literaturemodule.global.log.Log.d(PreferenceNames.text(""), PreferenceNames.text("") + item.zipUrl)
            val task = FileDownloader.getImpl().create(item.zipUrl)
            task.setPath(path2)
            task.setTag(index)
            taskList.add(task)

            index++
        }

        FileDownloadQueueSet(object : FileDownloadListener() {
            // FileDownloader calls blockComplete on its worker thread before completed, so
            // unzipping here means the chapter file already exists when completed runs checkMD5.
            override fun blockComplete(baseDownloadTask: BaseDownloadTask) {
                super.blockComplete(baseDownloadTask)
                val chapter = chapters[baseDownloadTask.tag as Int]
                unZip(chapter)
            }

            override fun completed(task: BaseDownloadTask) {
                val chapter = chapters[task.tag as Int]
                //检查MD5是否一致
                if (checkMD5(chapter)) {
                    localChapters.add(chapter)
                    tickChain(localChapters, chapters, listener)
                    return
                }
                // unZip has usually removed the archive already, so this deletion only matters
                // when it is still there.
                FileUtils.deleteFile(task.targetFilePath)
                fetchChapterFromNet(chapter, object : Observer<Chapter> {
                    override fun onError(e: Throwable) {
                        listener.error(e)
                    }

                    override fun onNext(t: Chapter) {
                        chapter.checkMd5 = false
                        localChapters.add(t)
                        FileUtils.writeTxtToFile(t.content, bookDir + File.separator + t.bookId + File.separator, t.chapterId.toString() + PreferenceNames.text(""))
                        tickChain(localChapters, chapters, listener)
                    }

                    override fun onComplete() {}

                    override fun onSubscribe(d: Disposable) {}
                })


            }

            // A failed download, after the single automatic retry, takes the same network fallback
            // as an MD5 mismatch. listener.error is reached only if that fetch also fails.
            override fun error(task: BaseDownloadTask, e: Throwable?) {
                val chapter = chapters[task.tag as Int]
                FileUtils.deleteFile(task.targetFilePath)
                fetchChapterFromNet(chapter, object : Observer<Chapter> {
                    override fun onError(e: Throwable) {
                        listener.error(e)
                    }

                    override fun onNext(t: Chapter) {
                        chapter.checkMd5 = false
                        localChapters.add(t)
                        FileUtils.writeTxtToFile(t.content, bookDir + File.separator + t.bookId + File.separator, t.chapterId.toString() + PreferenceNames.text(""))
                        tickChain(localChapters, chapters, listener)
                    }

                    override fun onComplete() {}
                    override fun onSubscribe(d: Disposable) {}
                })
            }

            override fun warn(task: BaseDownloadTask?) {
                com.daltedex.literaturemodule.global.log.Log.e(PreferenceNames.text(""), PreferenceNames.text(""))
            }

            override fun progress(task: BaseDownloadTask?, soFar: Int, total: Int) {}
            override fun paused(task: BaseDownloadTask?, soFar: Int, total: Int) {}
            override fun pending(task: BaseDownloadTask?, soFar: Int, total: Int) {}
        }).disableCallbackProgressTimes().setAutoRetryTimes(1).downloadTogether(taskList).setSyncCallback(syn).start()
    }


    fun changeUserDb() {
        DBHandler.inst.changeUserDb()
    }

    /**
     * Extracts into the book folder with the password from ZipUtil.enCodePwd. Every extracted file
     * is copied onto the same chapter path, so with more than one entry the last one copied wins.
     * The extracted files and the archive are then deleted, leaving only the chapter file.
     */
    internal fun unZip(chapter: Chapter) {
        val zipPath = bookDir + File.separator + chapter.bookId.toString() + File.separator + getNameByUrl(chapter.zipUrl!!)
        //解压到书籍文件夹
        val fileList = ZipUtil.unzip(zipPath, bookDir + File.separator + chapter.bookId.toString() + File.separator, ZipUtil.enCodePwd(PreferenceNames.text("")))
        //将解压出的文件拷贝到章节文件
        for (item in fileList) {
            val targetPath = bookDir + File.separator + chapter.bookId.toString() + File.separator + chapter.chapterId.toString() + PreferenceNames.text("")
            FileUtils.copyFile(item.absolutePath, targetPath)
        }
        for (item in fileList) {
            FileUtils.deleteFile(item.absolutePath)
        }

        //删除压缩包
        FileUtils.deleteFile(zipPath)
    }

    @SuppressLint("CheckResult")
    fun updateDownLoadBook(bookId: Long, listener: OnBookDownLoadListener) {
        if (dispUpdateDownload?.isDisposed == false) {
            dispUpdateDownload?.dispose()
        }
        val bookNo = bookId
        val needDownChapters = ArrayList<Chapter>()
        Observable.just(bookNo)
                .flatMap {
                    // Cleared on each emission so the list holds only the result for this bookId.
                    // Observable.just emits once.
                    needDownChapters.clear()
                    val newChapters: List<Chapter> = getChapters(it)
                    needDownChapters.addAll(getNeedDownLoadChapters(bookId, newChapters))
                    Observable.just(it)
                }
                .observeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Long> {
                }, Consumer<Throwable> {
                    // Any throwable from the database read or folder scan ends up here, is
                    // reported for the book, and the run is disposed.
                    listener.error(bookId)
                    if (dispUpdateDownload != null) {
                        if (dispUpdateDownload?.isDisposed == false) {
                            dispUpdateDownload?.dispose()
                        }
                    }
                }, Action {
                    // The list is filled by the time onComplete runs, because flatMap finished
                    // before completion. An empty list starts no download, and the listener is not
                    // called.
                    wihtDownloadChapter(needDownChapters, listener)
                    if (dispUpdateDownload != null) {
                        if (dispUpdateDownload?.isDisposed == false) {
                            dispUpdateDownload?.dispose()
                        }
                    }
                }, Consumer<Disposable> {
                    // Stored so that the next call to updateDownLoadBook can cancel this run.
                    dispUpdateDownload = it
                })

    }


    /**
     * An empty list returns without any callback. bookId is taken from the first chapter, so all
     * chapters are expected to belong to one book. Unlike downloadChapter, a failed download
     * reports error at once without the network fallback. The fallback leaves checkMd5 unchanged.
     * Tasks retry up to 3 times, and callbacks are posted asynchronously.
     */
    fun wihtDownloadChapter(chapters: List<Chapter>, listener: OnBookDownLoadListener) {
        if (chapters.isEmpty()) return

        val bookId = chapters[0].bookId
        val localChapters = ArrayList<Chapter>()
        val taskList = arrayListOf<BaseDownloadTask>()
        var index = 0
        for (item in chapters) {
            if (item.zipUrl.isNullOrEmpty()) item.zipUrl = PreferenceNames.text("")
            val path = bookDir + File.separator + bookId + File.separator + getNameByUrl(item.zipUrl!!)

            val task = FileDownloader.getImpl().create(item.zipUrl)
            task.setPath(path)
            task.setTag(index)
            taskList.add(task)
            index++
        }
        FileDownloadQueueSet(object : FileDownloadListener() {
            override fun blockComplete(baseDownloadTask: BaseDownloadTask) {
                super.blockComplete(baseDownloadTask)
                val chapter = chapters[baseDownloadTask.tag as Int]
                unZip(chapter)
            }

            override fun completed(task: BaseDownloadTask) {
                val chapter = chapters[task.tag as Int]
                if (checkMD5(chapter)) {  //检查MD5是否一致
                    localChapters.add(chapter)
                    // completed(bookId) fires only when every chapter has succeeded, either
                    // directly or through the fallback. One error leaves the count short, so
                    // completed is never reached.
                    if (localChapters.size == chapters.size) {
                        listener.completed(bookId)
                    }
                } else {
                    FileUtils.deleteFile(task.targetFilePath)
                    fetchChapterFromNet(chapter, object : Observer<Chapter> {
                        override fun onError(e: Throwable) {
                            listener.error(bookId)
                        }

                        override fun onNext(t: Chapter) {
                            localChapters.add(t)
                            FileUtils.writeTxtToFile(t.content, bookDir + File.separator + t.bookId + File.separator, t.chapterId.toString() + PreferenceNames.text(""))
                            if (localChapters.size == chapters.size) {
                                listener.completed(bookId)
                            }
                        }

                        override fun onComplete() {
                        }

                        override fun onSubscribe(d: Disposable) {
                        }
                    })

                }
            }

            override fun pending(task: BaseDownloadTask?, soFar: Int, total: Int) {}
            override fun progress(task: BaseDownloadTask?, soFar: Int, total: Int) {}
            override fun paused(task: BaseDownloadTask?, soFar: Int, total: Int) {}
            override fun error(task: BaseDownloadTask?, e: Throwable?) {
                listener.error(bookId)
            }
            override fun warn(task: BaseDownloadTask?) {}
        }).disableCallbackProgressTimes().setAutoRetryTimes(3).downloadTogether(taskList).setSyncCallback(false).start()
    }


    /**
     * When max is 0, returns a fixed string instead of dividing. Otherwise the ratio times 100 is
     * passed to the format string from PreferenceNames.text; for example, min 3 and max 4 give
     * 75.0.
     */
    fun getProgressPercent(min: Int, max: Int): String {
        if (max == 0) return PreferenceNames.text("")
        return String.format(PreferenceNames.text(""), (min * 1.0 / max.toDouble()) * 100)
    }

    /**
     * Passing null as the directory makes BoxStore.deleteAllFiles use its default database
     * location for this context. Any exception is printed and swallowed, so callers get no sign of
     * failure.
     */
    fun deleteDBFile() {
        try {
            val app = AppMaster.getInstance()
            BoxStore.deleteAllFiles(app.mainAppContext, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Asks FileDownloader for the status of the chapter's URL and the same archive path that the
     * download tasks use. Statuses 1, 2, 3 and 6 count as downloading, and a chapter with no
     * zipUrl always gives false.
     */
    fun checkIsDownLoading(chapter: Chapter): Boolean {
        val zipUrl = chapter.zipUrl
        if (zipUrl != null) {
            val chapterPath = bookDir + File.separator + chapter.bookId + File.separator + getNameByUrl(chapter.zipUrl!!)
            if (FileDownloader.getImpl().getStatus(zipUrl, chapterPath).toInt() == 1
                    || FileDownloader.getImpl().getStatus(zipUrl, chapterPath).toInt() == 2
                    || FileDownloader.getImpl().getStatus(zipUrl, chapterPath).toInt() == 3
                    || FileDownloader.getImpl().getStatus(zipUrl, chapterPath).toInt() == 6) {
                return true
            }

        }

        return false
    }

    fun destroyDisponse() {
    }

    /**
     * Decodes a Base64 class name and tries to load it. If the class loads, AppConfigs.mhhhhhh is
     * set to true and true is returned. A missing class returns false without logging, while any
     * other throwable is logged first.
     */
    fun checkHookApplication(): Boolean {
        try {
            // 检测解码出的类名是否存在
            val className = Base64.decode(PreferenceNames.text("").toByteArray(Charsets.UTF_8), Base64.DEFAULT).toString(Charsets.UTF_8)
            if (Class.forName(className) != null) {
                AppConfigs.mhhhhhh = true
                return true
            }
        } catch (e: ClassNotFoundException) {
        } catch (e: NoClassDefFoundError) {
        } catch (e: Throwable) {
            Log.e(PreferenceNames.text(""), Log.getStackTraceString(e))
        }
        return false
    }

    /**
     * Decodes a Base64 file path and, only when it names an existing regular file, passes it to
     * hhhUtils.readFileByLines. Any exception is printed and ignored.
     */
    fun hhh() {
        try {
            Process.myPid()
            // 解码出文件路径，文件存在时逐行读取
            val path = Base64.decode(PreferenceNames.text("").toByteArray(Charsets.UTF_8), Base64.DEFAULT).toString(Charsets.UTF_8)
            val bin = File(path)
            if (bin.exists() && bin.isFile) {
                hhhUtils.readFileByLines(bin.absolutePath)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/*
 * Presents the young shelf and the user's coin info. loadShelfBooks reads a preference flag. If
 * the flag is set, it loads the shelf from the database. Otherwise it stores today's date and
 * seeds the shelf from a bundled asset JSON. Seeding parses the asset on the calling thread,
 * writes the books and chapters on an IO thread, sets a flag, then reloads from the database on
 * the main thread. Each database load hands the shelf to the view, and the first success also
 * fetches the reading record.
 */
package com.daltedex.literaturemodule.young.presenter

import com.daltedex.coins.model.DataRequstHelper
import com.daltedex.coins.model.bean.CoinsUserInfo
import com.daltedex.library.mvp.presenter.BaseMvpPresenter
import com.daltedex.library.stat.Stat
import com.daltedex.library.utils.SPUtil
import com.daltedex.library.utils.rx.RxUtils
import com.daltedex.library.utils.rx.subscribeEx
import com.daltedex.literaturemodule.BookRepository
import com.daltedex.literaturemodule.LiteratureEntry
import com.daltedex.literaturemodule.book.record.ReadingRecordManager
import com.daltedex.literaturemodule.data.db.entity.Book
import com.daltedex.literaturemodule.young.contract.YoungShelfContract
import com.daltedex.literaturemodule.young.model.YoungShelfContainerModel
import com.google.gson.Gson
import com.tool.matrix_magicring.PreferenceNames
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date

class YoungShelfContainerPresenter : BaseMvpPresenter<YoungShelfContract.IView, YoungShelfContract.IModel>(), YoungShelfContract.IPresenter {

    /**
     * Set after the first successful shelf delivery, so ReadingRecordManager.fetchReadingRecord
     * runs at most once per presenter instance; only touched on the main thread.
     */
    private var mInitReadingRecord = false
    private fun fetchShelfBooksFromJson() {
        view?.onGetShelfBooksLoading()
        val allData = ArrayList<Book>()

        val json: String
        try {
            // The asset is read and parsed synchronously before any scheduling. A missing asset,
            // bad JSON or a missing array key lands in the catch, which reports failure and
            // returns before the database is touched.
            val inputStream = LiteratureEntry.getAppCtx().assets.open(PreferenceNames.decode(""))
            val buffer = inputStream.readBytes()
            json = String(buffer, Charsets.UTF_8)
            val jsonObj = JSONObject(json)
            val books = jsonObj.getJSONArray(PreferenceNames.decode(""))

            for (i in 0 until books.length()) {
                val item = books.getJSONObject(i)
                // Each array element is turned back into a string and mapped by Gson onto Book.
                val theBook = Gson().fromJson<Book>(item.toString(), Book::class.java)
                allData.add(theBook)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            view?.onGetShelfBooksFail()
            return
        }


        // subscribeOn moves this map, and all database work in it, onto an IO thread.
        Observable.just(allData).subscribeOn(Schedulers.io()).map { books ->

            if (com.daltedex.library.utils.SPUtil.inst.getBoolean(PreferenceNames.decode(""), false)) {
                BookRepository.get().deleteDBFile()
                com.daltedex.library.utils.SPUtil.inst.putBoolean(PreferenceNames.decode(""), false)
            }

            val results = ArrayList<Book>()
            // Timestamps count down from base + 10 in asset order: three books get base+10,
            // base+9, base+8. Past ten books, the values fall below base.
            var number = 10
            val base = System.currentTimeMillis()
            for (book in books) {
                book.lastTime = base + number
                number--
                book.shelfed = true
                results.add(book)
                //把默认书籍的章节信息写入数据库
                BookRepository.get().saveChapters(book.chapters)
            }
            // Existing shelf books are merged only when the asset gave at least one book. They get
            // a fresh time + 20, which is later than every seeded book. With an empty asset,
            // nothing is saved and the flag stays unset.
            if (results.size > 0) {
                for (book in BookRepository.get().shelfBooks) {
                    book.lastTime = System.currentTimeMillis() + 20
                    results.add(book)
                }
                BookRepository.get().saveBooks(results)
                com.daltedex.library.utils.SPUtil.inst.putBoolean(PreferenceNames.decode(""), true)
            }
            results
        }.observeOn(AndroidSchedulers.mainThread()).compose(RxUtils.bindToLifecycle(view)).subscribeEx {
            onSubscribeEx { }
            onNextEx {
                loadBooksFromDB()
                Stat.record(PreferenceNames.decode(""), PreferenceNames.decode(""), PreferenceNames.decode(""))
            }
            onErrorEx {
                view?.onGetShelfBooksFail()
                Stat.record(PreferenceNames.decode(""), PreferenceNames.decode(""), PreferenceNames.decode(""))
                it.printStackTrace()
            }
        }
    }

    /**
     * Before loading, sets a flag if it is still unset and the repository reports any initiative
     * shelf books; a null or empty result leaves the flag unchanged.
     */
    fun loadBooksFromDB() {
        if (!SPUtil.inst.getBoolean(PreferenceNames.decode(""), false)) {
            val books = BookRepository.get().initiativeShelfBooks
            if (!(books == null || books.isEmpty())) {
                com.daltedex.library.utils.SPUtil.inst.putBoolean(PreferenceNames.decode(""), true)
            }
        }
        loadBooksFromDBOld()
    }

    private fun loadBooksFromDBOld() {
        // The dummy "" item defers the shelfBooks query into map, so it runs on the IO thread at
        // subscription.
        Observable.just("").map { BookRepository.get().shelfBooks }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<List<Book>> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: List<Book>) {
                        view?.onGetShelfBooksOK(t)

                        if (!mInitReadingRecord) {
                            ReadingRecordManager.fetchReadingRecord()
                            mInitReadingRecord = true
                        }
                    }

                    override fun onError(e: Throwable) {
                        view?.onGetShelfBooksFail()
                    }
                })

    }

    override fun loadCoinInfo() {
        DataRequstHelper.getCoinsUserInfo(object : DataRequstHelper.IResponse<CoinsUserInfo> {
            override fun onFail(errCode: Int, errorReason: Int) {
                view?.onGetCoinsInfoFail()
            }

            override fun onSuccess(data: CoinsUserInfo?) {
                // A successful response with null data produces no view callback at all.
                if (data != null) {
                    view?.onGetCoinsInfoOK(data)
                }
            }
        })
    }

    override fun loadShelfBooks() {
        // The date string is saved before seeding starts, whether or not seeding later succeeds.
        if (SPUtil.inst.getBoolean(PreferenceNames.decode(""), false)) {
            loadBooksFromDB()
        } else {
            val today = SimpleDateFormat(PreferenceNames.decode("")).format(Date())
            SPUtil.inst.putString(PreferenceNames.decode(""), today)
            fetchShelfBooksFromJson()
        }
    }

    override fun registerModel(): Class<out YoungShelfContract.IModel> =
            YoungShelfContainerModel::class.java
}

/*
 * Loads a book's detail for a detail screen, merges it with any locally stored copy, and saves the
 * book and its chapters through BookRepository. fetchBookDetail zips the detail request with a
 * recommendation request and passes the result to getChapterContent, which downloads the first
 * chapter before reporting success to the view. When the book's classification equals PUBLISH_BOOK
 * and at least three recommended books arrive, they are split into groups of three that
 * fetchRecommendChangeBooks later rotates through. setBookDetailEntrance must run before
 * fetchBookDetail or addShelf, because both read mEntrance.bookId.
 */
package com.daltedex.literaturemodule.young.ui.bookdetail

import com.daltedex.dialer.base.account.AccountUtil
import com.daltedex.library.mvp.presenter.BaseMvpPresenter
import com.daltedex.library.utils.SPUtil
import com.daltedex.library.utils.rx.RxUtils.bindToLifecycle
import com.daltedex.library.utils.rx.RxUtils.schedulerIO2Main
import com.daltedex.library.utils.rx.subscribeNet
import com.daltedex.literaturemodule.BookRepository
import com.daltedex.literaturemodule.book.shelf.ShelfManager
import com.daltedex.literaturemodule.data.db.entity.Book
import com.daltedex.literaturemodule.data.db.entity.BookExtra
import com.daltedex.literaturemodule.data.db.entity.Chapter
import com.daltedex.literaturemodule.data.net.module.book.BookDetailResult
import com.daltedex.literaturemodule.data.net.module.book.RecommendBooksResult
import com.daltedex.literaturemodule.utils.DataWrapper
import com.tool.matrix_magicring.PreferenceNames
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction

class  YongBookDetailPresenter: BaseMvpPresenter<YongBookDetailContract.IView, YongBookDetailContract.IModel>(), YongBookDetailContract.IPresenter {

    companion object {
        @JvmField
        val PUBLISH_BOOK: String = PreferenceNames.decode("")
    }

    /**
     * Reading this before setBookDetailEntrance throws UninitializedPropertyAccessException.
     */
    lateinit var mEntrance: YongBookDetailEntrance

    /**
     * Index of the next group in mArrayData to show. Each use advances it, and fetchChangeBooks2
     * resets it to 0 once it reaches the group count.
     */
    private var mSubIndex = 0
    private val mNid by lazy { "" }
    /**
     * Grows with every qualifying detail fetch, while mArrayData is replaced each time. Whether it
     * is empty decides which path fetchRecommendChangeBooks takes.
     */
    private var mRecommendData = ArrayList<Book>()
    private var mArrayData : ArrayList<List<Book>> = ArrayList()
    /**
     * Starts at 1 and goes up by one after each successful rotation in fetchChangeBooks2.
     */
    var clickCount: Int = 1

    override fun registerModel(): Class<out YongBookDetailContract.IModel> {
        return YongBookDetailModel::class.java
    }

    override fun setBookDetailEntrance(entrance: YongBookDetailEntrance) {
        this.mEntrance = entrance
    }


    override fun fetchRecommendBooksV2() {
    }

    /**
     * Splits source into consecutive chunks of splitItemNum, with the remainder in the last chunk.
     * Empty input or a non-positive size gives an empty list, and a source no larger than one
     * chunk comes back as a single group. The chunks are subList views backed by source.
     */
    private fun averageAssign(source : List<Book>, splitItemNum : Int) : ArrayList<List<Book>> {
        val list = ArrayList<List<Book>>()
        if (source.isEmpty() || splitItemNum <= 0) {
            return list
        }
        if (source.size <= splitItemNum) {
            list.add(source)
        } else {
            // Ceiling division. For 7 books in chunks of 3, this gives 7/3+1 = 3 groups: [0,3),
            // [3,6) and [6,7).
            val groupNum = if (source.size % splitItemNum == 0) (source.size / splitItemNum) else (source.size / splitItemNum + 1)
            for (groupId in 0 until groupNum) {
                list.add(if (groupId < groupNum - 1) source.subList(groupId * splitItemNum, (groupId + 1) * splitItemNum) else source.subList(groupId * splitItemNum, source.size))
            }
        }
        return list
    }

    /**
     * Used when nothing is cached yet: it asks the model for new recommendations and hands the
     * result to the view on the main thread, along with the caller's position.
     */
    private fun fetchChangeBooks1(position: Int) {
        model?.fetchRecommendChangeBooks()
            ?.compose(bindToLifecycle(view))
            ?.map {
                val listWrapper = ArrayList<DataWrapper>()
                return@map listWrapper
            }
            ?.compose(schedulerIO2Main())
            ?.subscribeNet {
                onNextEx {
                    view?.onFetchRecommendChangeBooksSuccess(it, position)
                }
                onErrorEx { e -> }
            }
    }


    /**
     * Serves the next cached group without a network call. The emitted mRecommendData only
     * triggers the map, which reads mArrayData and mSubIndex.
     */
    private fun fetchChangeBooks2(position: Int) {
        Observable.just(mRecommendData)
            .compose(bindToLifecycle(view))
            .map {
                // Wraps the rotation around. With 3 groups, indexes 0, 1 and 2 are shown, then
                // mSubIndex is 3 and resets to 0. mArrayData is non-empty here, because
                // mRecommendData is only filled in the same step that assigns mArrayData.
                if (mSubIndex == mArrayData.size) {
                    mSubIndex = 0
                }
                val data = mArrayData[mSubIndex]
                mSubIndex++
                val listWrapper = ArrayList<DataWrapper>()
                var index = 0
                data.forEach {
                    val ntu = it.ntuModel
                    ntu.crs = it.crs
                    index++
                }
                return@map listWrapper
            }
            .compose(schedulerIO2Main())
            .compose(bindToLifecycle(view))
            .subscribeNet {
                onNextEx {
                    clickCount += 1
                    view?.onFetchRecommendChangeBooksSuccess(it, position)
                }
                onErrorEx { e -> }
            }
    }

    /**
     * An empty cache means no grouped recommendations exist yet, so the model is asked instead of
     * rotating.
     */
    override fun fetchRecommendChangeBooks(position: Int){
        if (mRecommendData.isEmpty()) {
            fetchChangeBooks1(position)
        } else {
            fetchChangeBooks2(position)
        }
    }

    /**
     * Nothing runs if either request can't be built, for example when model is null. The zip waits
     * for both responses, and a failure in either one reaches onErrorEx and reports failure.
     */
    private fun fetchRecommendV1Data(bookId : Long) {
        val bookDetailApi = model?.fetchBookDetail(bookId)
        val recommendBooksApi = model?.fetchRecommendChangeBooks(mNid, longArrayOf(bookId))
        if (bookDetailApi != null && recommendBooksApi != null) {
            Observable.zip(bookDetailApi,
                  recommendBooksApi,
                  BiFunction<BookDetailResult, RecommendBooksResult, BookDetailResult> { detail, books ->
                      val book = BookRepository.get().getBook(bookId)
                      // A null bookDetail throws inside the zip function, and RxJava routes that
                      // exception to onErrorEx.
                      val bookDetail = detail.bookDetail!!
                      // With no stored copy, the fetched detail and its chapters are saved as they
                      // are.
                      if (book == null) {
                          BookRepository.get().saveBook(bookDetail)
                          BookRepository.get().saveChapters(bookDetail.chapters)
                      } else {
                          book.bookLatestUpdateTime = bookDetail.bookLatestUpdateTime
                          book.supportListen = bookDetail.supportListen
                          book.weekUpdateWordsNum = bookDetail.weekUpdateWordsNum

                          // keep the locally stored reading state on the freshly fetched detail
                          bookDetail.chapters_update_time = book.chapters_update_time
                          bookDetail.shelfed = book.shelfed
                          bookDetail.supportListen = book.supportListen
                          bookDetail.lastTime = book.lastTime
                          bookDetail.readChapterId = book.readChapterId
                          bookDetail.readPageByteLength = book.readPageByteLength
                          bookDetail.lastReadTime = book.lastReadTime
                          bookDetail.bookDBExtra = book.bookDBExtra
                          bookDetail.crs = book.crs
                          BookRepository.get().saveBook(bookDetail)
                          BookRepository.get().saveChapters(bookDetail.chapters)
                      }

                      // Recommendations are attached only for this classification and only with at
                      // least three books. Otherwise recommendBooks stays unset and the cache is
                      // unchanged.
                      if (PUBLISH_BOOK == bookDetail.bookBClassificationName) {
                          if ((books.books?.size ?: 0) >= 3) {
                              mRecommendData.addAll(books.books!!)
                              mArrayData = averageAssign(books.books!!, 3)
                              // On a first fetch mSubIndex is 0, so this shows group 0 and leaves
                              // mSubIndex at 1 for the next rotation. toList copies the subList
                              // view.
                              detail.recommendBooks = mArrayData[mSubIndex].toList()
                              mSubIndex++
                          }
                      }

                      return@BiFunction detail
                  })
                  .compose(schedulerIO2Main())
                  .compose(bindToLifecycle(view))
                  .subscribeNet {
                      onSubscribeEx {
                          view?.showLoading()
                      }
                      onNextEx {
                          // Success is not reported here. getChapterContent reports it only after
                          // the first chapter's content has been read.
                          getChapterContent(it!!)
                      }
                      onErrorEx {
                          view?.onFetchBookDetailFailure()
                      }
                  }

        }
    }

    override fun fetchBookDetail() {
        fetchRecommendV1Data(mEntrance.bookId)
    }

    /**
     * Fails at once when bookDetail is missing or has no chapters. Otherwise it downloads only the
     * first chapter, stores its text in firstChapterContent, and then calls
     * onFetchBookDetailSuccess on the main thread.
     */
    override fun getChapterContent(resutl: BookDetailResult) {
        val chapterLists: MutableList<Chapter>? = resutl.bookDetail?.chapters
        var downloadUrl = ""
        if (chapterLists != null && !chapterLists.isEmpty()) {
            downloadUrl = chapterLists.get(0).zipUrl ?: ""
        }

        if (resutl.bookDetail == null || chapterLists.isNullOrEmpty()) {
            view?.onFetchBookDetailFailure()
            return
        }
        BookRepository.get().downloadChapter(resutl.bookDetail!!, listOf(chapterLists?.get(0)!!), false, object : BookRepository.OnDownLoadListener {
            override fun completed(chapters: List<Chapter>) {
                // The chapter content is read while just is being built, on whichever thread calls
                // completed, before any scheduler applies. Only the map and the delivery follow
                // the schedulers.
                Observable.just(BookRepository.get().getChapterContent(chapters.get(0)))
                    .map {
                        resutl.bookDetail?.firstChapterContent = it
                        return@map it
                    }
                    ?.compose(schedulerIO2Main())
                    ?.subscribe(object : Observer<String> {
                        override fun onSubscribe(d: Disposable) {

                        }

                        override fun onNext(t: String) {
                            view?.onFetchBookDetailSuccess(resutl)
                        }

                        override fun onError(e: Throwable) {
                            view?.onFetchBookDetailFailure()
                        }

                        override fun onComplete() {

                        }

                    })
            }

            override fun error(e: Throwable?) {
                view?.onFetchBookDetailFailure()
            }
        })
    }

    /**
     * Works on the io thread. A stored book gets shelfTime only the first time it is shelved and
     * lastTime on every call, and its bookDBExtra is replaced by a new BookExtra marked
     * youngShelfed. A book missing from the repository yields false.
     */
    override fun addShelf() {
        Observable.just(mEntrance.bookId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map {
                    var book = BookRepository.get().getBook(it)
                    if (book != null) {
                        if (book.shelfTime == 0L) {
                            book.shelfTime = System.currentTimeMillis()
                        }
                        book.lastTime = System.currentTimeMillis()


                        val bookExtra = BookExtra()
                        bookExtra.youngShelfed = true
                        book.bookDBExtra = bookExtra

                        BookRepository.get().saveBook(book)
                        return@map true
                    } else {
                        return@map false
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Boolean> {
                    // The view gets the result, but the ShelfManager calls and the preference flag
                    // keyed by PUBLISH_BOOK plus the auth token run for both true and false.
                    override fun onNext(t: Boolean) {
                        view?.onAddShelfResult(t)
                        ShelfManager.inst.onBookAddShelf(mEntrance.bookId)
                        ShelfManager.inst.recordAddBookSelf()
                        SPUtil.inst.putInt(PUBLISH_BOOK + AccountUtil.getAuthToken(), 1)
                    }

                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onError(e: Throwable) {
                    }
                })
    }
}

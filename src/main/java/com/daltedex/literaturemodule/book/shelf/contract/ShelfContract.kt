/*
 * Declares the MVP contract for the bookshelf. The view receives result callbacks, the presenter
 * drives loading, recommendation, cache removal and syncing, and the model exposes network calls
 * as RxJava Observables. Presenter methods take the shelf's book list and report back through the
 * view's success, failure and loading methods.
 */
package com.daltedex.literaturemodule.book.shelf.contract

import com.daltedex.library.mvp.contract.IModelContract
import com.daltedex.library.mvp.contract.IPresenterContract
import com.daltedex.library.mvp.contract.IViewContract
import com.daltedex.library.net.model.Empty
import com.daltedex.literaturemodule.book.shelf.callback.IRemoveCacheCallback
import com.daltedex.literaturemodule.data.db.entity.Book
import com.daltedex.literaturemodule.data.net.module.book.RecommendBooksResult
import com.daltedex.literaturemodule.data.net.module.book.ShelfBookJson

import io.reactivex.Observable

interface ShelfContract {

    /**
     * Callbacks are grouped by request: shelf books have loading, OK and fail steps, and
     * recommendations have success and fail.
     */
    interface IView : IViewContract {
        fun onFetchTrumpetFailure()

        fun getNewLikeBookSuccess(books: List<Book>)

        fun onGetRecommendSuccess(books: List<Book>)

        fun onGetRecommendFail()

        /**
         * Lets the presenter read back the recommendations the view currently holds.
         */
        fun getRecommendBooks(): List<Book>

        fun onGetShelfBooksOK(books: List<Book>)

        fun onGetShelfBooksFail()

        fun onGetShelfBooksLoading()
    }

    interface IModel : IModelContract {

        fun fetchShelfRecommend(pos: Int, key: String, shelfBooksId: LongArray): Observable<RecommendBooksResult>

        /**
         * Extends fetchShelfRecommend with a type, a result count and a sort key.
         */
        fun fetchShelfRecommendV2(pos: Int, key: String, type: String, shelfBooksId: LongArray, count: Int, sort: String): Observable<RecommendBooksResult>

        fun fetchShelfNewLike(pos: Int, key: String, shelfBooksId: LongArray): Observable<RecommendBooksResult>

        fun fetchShelfBooksFromJson(): Observable<ShelfBookJson>

        fun synBook2Server(ids: LongArray): Observable<Empty>

        fun synBookFromServer(): Observable<RecommendBooksResult>
    }

    interface IPresenter : IPresenterContract {

        fun loadNewLikeBooks(shelfBooks: List<Book>)

        fun isShelfNewLike(): Boolean

        fun loadRecommendBooks(shelfBooks: List<Book>)

        fun loadShelfBooks()

        /**
         * Returns the request rather than subscribing to it, so the caller chooses where to
         * subscribe.
         */
        fun getRecommendObservable(books: List<Book>): Observable<RecommendBooksResult>

        fun shortBooks(recommendPos: Int, books: List<Book>): List<Book>

        //书架书籍刷新
        fun fetchShelfBookUpdateInfo(books: List<Book>)

        fun fetchRemoveCache(books: List<Book>, callback: IRemoveCacheCallback)

        fun loadUpdateBooksCount(books: Observable<Long>)

        /**
         * Unlike fetchRemoveCache, this takes book ids rather than Book objects; both report
         * through IRemoveCacheCallback.
         */
        fun removeCacheAndLoadBooksFromDB(ids: List<Long>, callback: IRemoveCacheCallback)

        fun fetchTrumpet()

        fun syncShelf2Server()

        fun syncShelfFromServer()
    }
}

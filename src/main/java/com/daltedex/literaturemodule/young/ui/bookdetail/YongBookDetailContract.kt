/*
 * Declares the MVP contract for the young book detail screen: the model returns RxJava Observables
 * for book detail, recommendation batches, V2 recommendations and raw chapter content, and the
 * view only receives results, snack text and loading or failure signals. The presenter's fetch
 * methods take no book id while the model's fetchBookDetail does, so the id has to reach the
 * presenter first, and setBookDetailEntrance is the only presenter method that carries one.
 */
package com.daltedex.literaturemodule.young.ui.bookdetail

import com.daltedex.library.mvp.contract.IModelContract
import com.daltedex.library.mvp.contract.IPresenterContract
import com.daltedex.library.mvp.contract.IViewContract
import com.daltedex.literaturemodule.book.detail.RecommendV2Result
import com.daltedex.literaturemodule.book.store.change.ChangeBookResult
import com.daltedex.literaturemodule.data.net.module.book.BookDetailResult
import com.daltedex.literaturemodule.data.net.module.book.RecommendBooksResult
import com.daltedex.literaturemodule.utils.DataWrapper
import io.reactivex.Observable
import okhttp3.RequestBody
import okhttp3.ResponseBody

interface YongBookDetailContract {

    interface IView : IViewContract {

        fun showSnack(text: String)

        fun fetchingBookDetail()

        fun onFetchBookDetailSuccess(result: BookDetailResult)

        fun onFetchBookDetailFailure()

        fun onFetchRecommendChangeBooksSuccess(books: MutableList<DataWrapper>, position: Int)

        fun onAddShelfResult(isSuccess: Boolean)
    }

    interface IModel : IModelContract {
        fun fetchBookDetail(bookId: Long): Observable<BookDetailResult>

        fun fetchRecommendChangeBooks(): Observable<ChangeBookResult>

        fun fetchRecommendBooksV2(body: RequestBody): Observable<RecommendV2Result>

        /**
         * Returns the raw ResponseBody for a url, so callers read and parse the chapter text
         * themselves.
         */
        fun getChapterContent(url: String): Observable<ResponseBody>

        /**
         * Overload of the no-argument fetchRecommendChangeBooks that takes a source string and an
         * array of book ids, and yields RecommendBooksResult instead of ChangeBookResult.
         */
        fun fetchRecommendChangeBooks(from: String, ids: LongArray): Observable<RecommendBooksResult>
    }

    interface IPresenter : IPresenterContract {

        fun fetchBookDetail()

        fun fetchRecommendBooksV2()

        /**
         * 获取推荐换一批数据
         */
        fun fetchRecommendChangeBooks(position: Int)

        fun getChapterContent(resutl: BookDetailResult)

        fun addShelf()

        fun setBookDetailEntrance(entrance: YongBookDetailEntrance)
    }
}

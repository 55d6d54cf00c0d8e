/*
 * Fetches book-detail data over Retrofit for the young-reader detail screen. Every call except the
 * chapter download sends the account auth token and maps the reply through HttpResultFunc, so
 * callers get the unwrapped payload as an Observable. Chapter content comes back as the raw
 * ResponseBody.
 */
package com.daltedex.literaturemodule.young.ui.bookdetail

import com.daltedex.dialer.base.account.AccountUtil
import com.daltedex.library.mvp.model.BaseModel
import com.daltedex.library.net.model.HttpResultFunc
import com.daltedex.library.net.service.RetrofitHolder
import com.daltedex.literaturemodule.book.detail.RecommendV2Result
import com.daltedex.literaturemodule.book.detail.service.BookDetailService
import com.daltedex.literaturemodule.book.store.change.ChangeBookResult
import com.daltedex.literaturemodule.data.net.module.book.BookDetailResult
import com.daltedex.literaturemodule.data.net.module.book.RecommendBooksResult
import com.daltedex.literaturemodule.utils.Ntu
import io.reactivex.Observable
import okhttp3.RequestBody
import okhttp3.ResponseBody

class YongBookDetailModel : BaseModel(), YongBookDetailContract.IModel {

    /**
     * One service proxy is created per model instance from the shared Retrofit holder and is
     * reused by every request below.
     */
    private val service: BookDetailService = RetrofitHolder.mRetrofit.create(BookDetailService::class.java)


    override fun fetchBookDetail(bookId: Long): Observable<BookDetailResult> =
        service.fetchBook(AccountUtil.getAuthToken(), bookId).map(HttpResultFunc())


    override fun fetchRecommendBooksV2(params: RequestBody): Observable<RecommendV2Result> =
        service.fetchRecommendV2(AccountUtil.getAuthToken(), params).map(HttpResultFunc())


    override fun fetchRecommendChangeBooks(bookId: String, source: LongArray): Observable<RecommendBooksResult> {
        // Builds the tracking value for the detail entrance in a three-item vertical layout, then
        // sends it with bookId, source and the literal arguments 0 and 12.
        val ntu = Ntu.from(Ntu.Entrance.BOOK_DETAIL, Ntu.Layout.VERTICAL_3, 0)
        return service.fetchRecommendBooks(AccountUtil.getAuthToken(), 0, ntu, bookId, source, 12).map(HttpResultFunc())
    }

    /**
     * Skips both the auth token and HttpResultFunc, so the body reaches the caller unparsed and
     * whoever reads it must close it.
     */
    override fun getChapterContent(chapterId: String): Observable<ResponseBody> {
        return service.getChapterContent(chapterId)
    }

    /**
     * This no-argument overload requests the change list rather than book-specific
     * recommendations.
     */
    override fun fetchRecommendChangeBooks(): Observable<ChangeBookResult> {
        return service.fetchChange(AccountUtil.getAuthToken()).map(HttpResultFunc())
    }

}

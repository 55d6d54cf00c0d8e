/*
 * Supplies book details and chapter lists for the young reader screen. Each call builds a request
 * through a BookService created once per model instance. It attaches the auth token, which
 * AccountUtil reads at call time, and a value from PreferenceNames.decode.
 */
package com.daltedex.literaturemodule.young.model

import com.daltedex.dialer.base.account.AccountUtil
import com.daltedex.library.mvp.model.BaseModel
import com.daltedex.library.net.model.BaseHttpResult
import com.daltedex.library.net.service.RetrofitHolder
import com.daltedex.literaturemodule.data.net.module.book.BookResponse
import com.daltedex.literaturemodule.data.net.module.book.ChapterResult
import com.daltedex.literaturemodule.data.net.service.BookService
import com.daltedex.literaturemodule.young.contract.YoungReadContract
import com.tool.matrix_magicring.PreferenceNames
import io.reactivex.Observable

class YoungReaderModel : BaseModel(), YoungReadContract.IModel {

    private val service: BookService = RetrofitHolder.mRetrofit.create(BookService::class.java)

    override fun fetchBook(bookId: Long): Observable<BookResponse> {
        // The token is fetched on every call, so a login change between calls is used by the next
        // request; the third argument is always 0 here.
        return service.fetchBookInfo(AccountUtil.getAuthToken(), bookId, 0, PreferenceNames.decode(""))
    }

    override fun fetchChapters(bookId: Long, version: Int, segVersion: Int): Observable<BaseHttpResult<ChapterResult>> {
        // Both version values are forwarded unchanged to the service.
        return service.fetchBookChapters(AccountUtil.getAuthToken(), bookId, version, segVersion, PreferenceNames.decode(""))
    }
}

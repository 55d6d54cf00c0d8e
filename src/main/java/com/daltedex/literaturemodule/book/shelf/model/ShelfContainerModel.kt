/*
 * Implements the bookshelf model by turning each request into a call on a Retrofit BookService,
 * which is created once when the model is built. The recommendation and upload calls send the auth
 * token. Every call except the shelf JSON fetch maps its response through HttpResultFunc. The V2
 * recommendation and upload calls build their request body by serializing a HashMap to JSON with
 * Gson.
 */
package com.daltedex.literaturemodule.book.shelf.model

import com.daltedex.dialer.base.account.AccountUtil
import com.daltedex.library.mvp.model.BaseModel
import com.daltedex.library.net.model.Empty
import com.daltedex.library.net.model.HttpResultFunc
import com.daltedex.library.net.service.RetrofitHolder
import com.daltedex.literaturemodule.book.shelf.contract.ShelfContract
import com.daltedex.literaturemodule.data.net.module.book.RecommendBooksResult
import com.daltedex.literaturemodule.data.net.module.book.ShelfBookJson
import com.daltedex.literaturemodule.data.net.service.BookService
import com.google.gson.Gson
import com.tool.matrix_magicring.PreferenceNames

import io.reactivex.Observable

import okhttp3.MediaType
import okhttp3.RequestBody

class ShelfContainerModel : BaseModel(), ShelfContract.IModel {
    private var service: BookService
    /**
     * A getter, not a stored value, so a token that changes is picked up by the next request.
     */
    private val token: String get() = AccountUtil.getAuthToken()

    init {
        service = RetrofitHolder.mRetrofit.create(BookService::class.java)
    }

    /**
     * Returned unmapped, so unlike the other calls it skips HttpResultFunc.
     */
    override fun fetchShelfBooksFromJson(): Observable<ShelfBookJson> {
        return service.fetchShelfJson()
    }

    /**
     * Same endpoint as fetchShelfRecommend. Only the last argument differs, 40 here against 1
     * there, and both pass an empty fourth argument.
     */
    override fun fetchShelfNewLike(pos: Int, key: String, shelfBooksId: LongArray): Observable<RecommendBooksResult> {
        return service.fetchRecommendBooks(token, pos, key, "", shelfBooksId, 40)
                .map(HttpResultFunc())
    }

    override fun fetchShelfRecommend(pos: Int, key: String, shelfBooksId: LongArray): Observable<RecommendBooksResult> {
        return service.fetchRecommendBooks(token, pos, key, "", shelfBooksId, 1)
                .map(HttpResultFunc())
    }

    override fun fetchShelfRecommendV2(pos: Int, key: String, type: String, shelfBooksId: LongArray, count: Int, sort: String): Observable<RecommendBooksResult> {
        // The map keys and the media type come from PreferenceNames.decode; Gson writes the
        // LongArray as a JSON array of numbers.
        val map = HashMap<String, Any>()
        map[PreferenceNames.decode("")] = pos
        map[PreferenceNames.decode("")] = key
        map[PreferenceNames.decode("")] = type
        map[PreferenceNames.decode("")] = shelfBooksId
        map[PreferenceNames.decode("")] = count
        map[PreferenceNames.decode("")] = PreferenceNames.decode("")
        val jsonObject = Gson().toJson(map)
        val body = RequestBody.create(MediaType.parse(PreferenceNames.decode("")), jsonObject)
        return service.fetchRecommendBooksV2(token, body)
                .map(HttpResultFunc())
    }

    override fun synBook2Server(ids: LongArray): Observable<Empty> {
        val map = HashMap<String, Any>()
        map[PreferenceNames.decode("")] = ids
        val d = Gson().toJson(map)
        val body = RequestBody.create(MediaType.parse(PreferenceNames.decode("")), d)
        // the second parameter keeps its default value
        return service.synBook2Server(token, body = body)
                .map(HttpResultFunc())
    }

    override fun synBookFromServer(): Observable<RecommendBooksResult> {
        return service.synBookFromServer(PreferenceNames.decode(""))
                .map(HttpResultFunc())
    }

}

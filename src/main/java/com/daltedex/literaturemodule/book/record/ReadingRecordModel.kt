/*
 * Implements the reading-record model on top of MineService. Each method attaches the current auth
 * token, calls the service and maps the wrapped response to its payload with HttpResultFunc.
 */
package com.daltedex.literaturemodule.book.record

import com.daltedex.dialer.base.account.AccountUtil
import com.daltedex.library.mvp.model.BaseModel
import com.daltedex.library.net.model.HttpResultFunc
import com.daltedex.library.net.service.RetrofitHolder
import com.daltedex.literaturemodule.book.read.RecordUpload
import com.daltedex.literaturemodule.data.net.module.record.ReadRecordResult
import com.google.gson.Gson
import com.tool.matrix_magicring.PreferenceNames
import io.reactivex.Observable
import okhttp3.MultipartBody

class ReadingRecordModel : BaseModel(), ReadingRecordContract.IModel {

    /**
     * A new Retrofit service proxy is created for each model instance.
     */
    val service: MineService = RetrofitHolder.mRetrofit.create(MineService::class.java)

    override fun fetchReadingRecord(): Observable<ReadRecordResult> {
        return service.fetchReadRecord(AccountUtil.getAuthToken())
                .map(HttpResultFunc())
    }

    /**
     * The record list is serialised with Gson into a JSON array string, so an empty list is sent
     * as []. The array is sent as one multipart form field.
     */
    override fun uploadReadRecord(data: List<RecordUpload>): Observable<UploadResult> {
        val gson = Gson()
        val jsonObjet = gson.toJsonTree(data)
        val json = jsonObjet.asJsonArray.toString()
        val body = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(PreferenceNames.decode(""), json).build()
        return service.uploadReadRecord(AccountUtil.getAuthToken(), body)
                .map(HttpResultFunc())
    }

    /**
     * When all is true the whole history is cleared and bookId is ignored. Otherwise only the
     * given book's record is deleted.
     */
    override fun removeReadingRecord(bookId: Long, all: Boolean): Observable<ReadRecordResult> {
        return if (all) {
            service.removeAllReadRecord(AccountUtil.getAuthToken())
                    .map(HttpResultFunc())
        } else {
            service.removeSingleReadRecord(AccountUtil.getAuthToken(), bookId)
                    .map(HttpResultFunc())
        }
    }
}

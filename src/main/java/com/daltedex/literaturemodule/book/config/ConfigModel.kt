/*
 * Wraps the ConfigService Retrofit calls and adds the account auth token to each request. The
 * listen-start call is unwrapped through HttpResultFunc, while the listen-info upload returns the
 * raw observable as it comes.
 */
package com.daltedex.literaturemodule.book.config

import com.daltedex.dialer.base.account.AccountUtil
import com.daltedex.library.mvp.model.BaseModel
import com.daltedex.library.net.model.HttpResultFunc
import com.daltedex.library.net.service.RetrofitHolder
import com.tool.matrix_magicring.PreferenceNames
import io.reactivex.Observable

class ConfigModel : BaseModel() {

    private val service: ConfigService = RetrofitHolder.mRetrofit.create(ConfigService::class.java)

    fun recordListenQps(): Observable<Any> {
        return service.recordListenQps(AccountUtil.getAuthToken()).map(HttpResultFunc())
    }

    fun uploadListenInfo(listenTime: Long, duration: Long): Observable<Any> {
        // Listen time and duration go into a JSON request body, each under a key taken from
        // PreferenceNames.decode.
        val jsonMap = BaseModel.JsonMap()
            .p(PreferenceNames.decode(""), listenTime)
            .p(PreferenceNames.decode(""), duration)
            .body()
        return service.uploadListenInfo(AccountUtil.getAuthToken(), jsonMap)
    }

}

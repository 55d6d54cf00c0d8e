package com.daltedex.library.net.model

import io.reactivex.functions.Function

/**
 * Takes the result out of the server's answer; a failure code or a missing result goes on as an error.
 */
class HttpResultFunc<T> : Function<BaseHttpResult<T>, T> {
    override fun apply(httpResult: BaseHttpResult<T>): T {
        if (!httpResult.isSuccess()) {
            throw ApiException(httpResult.resultCode, httpResult.errMsg)
        }
        return httpResult.result ?: throw ApiException(httpResult.resultCode, httpResult.errMsg)
    }
}

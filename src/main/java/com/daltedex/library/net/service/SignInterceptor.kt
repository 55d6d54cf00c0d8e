package com.daltedex.library.net.service

import com.daltedex.library.utils.FileUtils
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Signs each request: adds a timestamp and the MD5 of its query parameters, sorted by name.
 */
class SignInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url().newBuilder()
                .addQueryParameter("timestamp", System.currentTimeMillis().toString())
                .build()
        val query = url.queryParameterNames().sorted().joinToString("&") { name ->
            name + "=" + (url.queryParameter(name) ?: "")
        }
        val signed = url.newBuilder().addQueryParameter("sign", FileUtils.getMD5Str(query)).build()
        return chain.proceed(request.newBuilder().url(signed).build())
    }
}

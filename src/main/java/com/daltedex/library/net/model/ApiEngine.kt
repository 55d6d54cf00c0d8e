package com.daltedex.library.net.model

import com.daltedex.library.net.service.RetrofitHolder

/**
 * Hands out the services of the cloud API, made on the shared Retrofit.
 */
class ApiEngine private constructor() {

    fun <T> getCloudApi(service: Class<T>): T = RetrofitHolder.mRetrofit.create(service)

    companion object {
        private val INSTANCE = ApiEngine()

        @JvmStatic
        fun getInstance(): ApiEngine = INSTANCE
    }
}

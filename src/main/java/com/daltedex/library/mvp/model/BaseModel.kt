package com.daltedex.library.mvp.model

import com.daltedex.library.mvp.contract.IModelContract
import com.google.gson.Gson
import io.reactivex.disposables.CompositeDisposable
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Base model: the disposables of its calls, dropped when it is destroyed.
 */
open class BaseModel : IModelContract {

    protected val mDisposables = CompositeDisposable()

    override fun onCreate() {}

    override fun onDestroy() {
        mDisposables.clear()
    }

    /**
     * Values of a json request body, put one by one.
     */
    class JsonMap {
        private val map = LinkedHashMap<String, Any?>()

        fun p(key: String, value: Any?): JsonMap {
            map[key] = value
            return this
        }

        fun body(): RequestBody {
            return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(map))
        }
    }
}

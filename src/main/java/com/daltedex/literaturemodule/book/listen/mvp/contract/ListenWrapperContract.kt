/*
 * Declares the model, view and presenter roles of the listening wrapper; model and presenter share
 * an onCreate/onDestroy lifecycle, and the view receives listen time and related audiobook
 * results.
 */
package com.daltedex.literaturemodule.book.listen.mvp.contract

import com.daltedex.literaturemodule.data.db.entity.Book

interface ListenWrapperContract {

    interface IModel {

        fun onCreate()

        fun onDestroy()

    }

    interface IView {

        fun updateListenTime(listenTime: Int, isListenVip: Boolean)

        fun onFetchRelatedAudioBookSuccess(list: List<Book>?)

        fun obtainListenTimeSuccess(acquireListenTime: Int)

    }

    interface IPresenter {

        fun onCreate()

        fun onDestroy()

        fun fetchRelatedAudioBook(bookId: Long)

        fun addListenTimeListener()

        fun obtainListenTime()

    }

}

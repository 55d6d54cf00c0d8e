/*
 * Declares the MVP contract for the young-reader bookshelf. The presenter loads shelf books and
 * coin info. The view gets loading, success and failure callbacks for the shelf, plus success or
 * failure for coin info.
 */
package com.daltedex.literaturemodule.young.contract

import com.daltedex.coins.model.bean.CoinsUserInfo
import com.daltedex.library.mvp.contract.IModelContract
import com.daltedex.library.mvp.contract.IPresenterContract
import com.daltedex.library.mvp.contract.IViewContract
import com.daltedex.literaturemodule.data.db.entity.Book
import com.daltedex.literaturemodule.data.net.module.book.ShelfBookJson

import io.reactivex.Observable

interface YoungShelfContract {


    interface IView : IViewContract {

        fun onGetShelfBooksOK(books:List<Book>)

        fun onGetShelfBooksFail()

        fun onGetShelfBooksLoading()

        fun onGetCoinsInfoOK(info: CoinsUserInfo)

        fun onGetCoinsInfoFail()
    }


    interface IModel : IModelContract {

        /**
         * The model offers two sources for shelf books: locally stored entities and a JSON
         * response.
         */
        fun fetchShelfBooksFromLocal(): Observable<List<Book>>

        fun fetchShelfBooksFromJson(): Observable<ShelfBookJson>
    }

    interface IPresenter : IPresenterContract {

        fun loadShelfBooks()

        fun loadCoinInfo()
    }

}

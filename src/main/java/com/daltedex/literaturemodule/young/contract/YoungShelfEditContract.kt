/*
 * Declares the MVP contract for editing the young-reader shelf. The presenter lists the shelf
 * books and removes a chosen list of them, then reports back to the view. The model declares no
 * members.
 */
package com.daltedex.literaturemodule.young.contract

import com.daltedex.library.mvp.contract.IModelContract
import com.daltedex.library.mvp.contract.IPresenterContract
import com.daltedex.library.mvp.contract.IViewContract
import com.daltedex.literaturemodule.data.db.entity.Book

interface YoungShelfEditContract {

    interface IView : IViewContract {

        fun onGetShelfBooks(books:List<Book>)

        fun removeBooksSuccess()

    }


    interface IModel : IModelContract {


    }

    interface IPresenter : IPresenterContract {

        fun getShelfBooks()

        fun removeBooks(books: List<Book>)
    }

}

/*
 * Declares the MVP roles for sending reading-page feedback: the model sends a ReadFeedback and
 * returns an Observable of Empty, the presenter takes the same bean, and the view receives a
 * success or a failure callback.
 */
package com.daltedex.literaturemodule.book.read.contract

import com.daltedex.library.mvp.contract.IModelContract
import com.daltedex.library.mvp.contract.IPresenterContract
import com.daltedex.library.mvp.contract.IViewContract
import com.daltedex.library.net.model.Empty
import com.daltedex.literaturemodule.data.net.module.readfeedback.ReadFeedback

import io.reactivex.Observable

interface ReadReedBackContract {
    interface IModel : IModelContract {

        fun readPageFeedback(bean: ReadFeedback): Observable<Empty>
    }

    interface IPresenter : IPresenterContract {
        fun readPageFeedback(bean: ReadFeedback)
    }

    interface IView : IViewContract {
        fun onReadPageFeedbackSuccess()
        fun onReadPageFeedbackFailed()
    }

}

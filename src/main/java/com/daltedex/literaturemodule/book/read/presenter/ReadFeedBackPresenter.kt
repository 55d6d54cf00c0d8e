/*
 * Sends one reading-feedback report through the model and tells the view whether it succeeded. The
 * request runs on io threads, answers on the main thread, and is cut off when the view is
 * destroyed.
 */
package com.daltedex.literaturemodule.book.read.presenter

import com.daltedex.library.mvp.presenter.BaseMvpPresenter
import com.daltedex.library.net.model.Empty
import com.daltedex.library.utils.rx.RxUtils
import com.daltedex.literaturemodule.book.read.contract.ReadReedBackContract
import com.daltedex.literaturemodule.book.read.model.ReadFeedBackModel
import com.daltedex.literaturemodule.data.net.module.readfeedback.ReadFeedback
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * model and view are inherited from BaseMvpPresenter; registerModel names the model class.
 */
class ReadFeedBackPresenter : BaseMvpPresenter<ReadReedBackContract.IView, ReadReedBackContract.IModel>(), ReadReedBackContract.IPresenter {

    override fun registerModel(): Class<out ReadReedBackContract.IModel> = ReadFeedBackModel::class.java

    override fun readPageFeedback(bean: ReadFeedback) {
        // Without a model, nothing is sent and the view is not told anything.
        model?.readPageFeedback(bean)
                ?.compose(RxUtils.schedulerIO2Main())
                ?.compose(RxUtils.bindToLifecycle(view))
                ?.subscribe(object : Observer<Empty> {
                    // The subscription is not kept; the lifecycle binding above ends the stream.
                    override fun onSubscribe(d: Disposable) {}

                    override fun onNext(t: Empty) {
                        // Success is signalled by an Empty item; a stream that completes without
                        // one tells the view nothing.
                        view?.onReadPageFeedbackSuccess()
                    }

                    override fun onError(e: Throwable) {
                        // Any error reports failure. After the view is destroyed, the stream is
                        // cut, so neither callback runs.
                        view?.onReadPageFeedbackFailed()
                    }

                    override fun onComplete() {}
                })
    }
}

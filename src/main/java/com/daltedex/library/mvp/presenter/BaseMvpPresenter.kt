/*
 * Carries the view and model through the presenter's lifecycle. attachView stores the view,
 * onCreate builds and starts the model from registerModel, and onDestroy stops the model and drops
 * both references.
 */
package com.daltedex.library.mvp.presenter

import com.daltedex.library.mvp.contract.IModelContract
import com.daltedex.library.mvp.contract.IPresenterContract
import com.daltedex.library.mvp.contract.IViewContract

/**
 * Base presenter: holds its view while the screen lives and the model that [registerModel] names.
 */
abstract class BaseMvpPresenter<V : IViewContract, M : IModelContract> : IPresenterContract {

    var view: V? = null
        private set

    var model: M? = null
        private set

    open fun registerModel(): Class<out M>? = null

    @Suppress("UNCHECKED_CAST")
    override fun attachView(view: IViewContract) {
        // The cast to the erased V is unchecked, so a wrong view type fails only where view is
        // used.
        this.view = view as V
    }

    override fun onCreate() {
        model = registerModel()?.newInstance()
        model?.onCreate()
    }

    override fun onDestroy() {
        model?.onDestroy()
        model = null
        view = null
    }
}

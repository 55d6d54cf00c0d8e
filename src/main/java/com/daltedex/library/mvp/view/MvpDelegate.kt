package com.daltedex.library.mvp.view

import com.daltedex.library.mvp.contract.IPresenterContract
import com.daltedex.library.mvp.contract.IViewContract

/**
 * Makes the presenter a screen names, hands it the screen and tells it when the screen is created and destroyed.
 */
internal class MvpDelegate<P : IPresenterContract>(private val view: IViewContract) {
    var presenter: P? = null

    fun create(presenterClass: Class<out P>) {
        presenter = presenterClass.newInstance().also {
            it.attachView(view)
            it.onCreate()
        }
    }

    fun destroy() {
        presenter?.onDestroy()
        presenter = null
    }
}

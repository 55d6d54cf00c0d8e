package com.daltedex.library.mvp.contract

/**
 * A presenter: the screen hands itself in, then tells it when it is created and destroyed.
 */
interface IPresenterContract {

    fun attachView(view: IViewContract)

    fun onCreate()

    fun onDestroy()
}

package com.daltedex.library.mvp.contract

/**
 * The contract of a screen that needs no presenter of its own.
 */
interface UniversalContract {

    interface IView : IViewContract

    interface IPresenter : IPresenterContract
}

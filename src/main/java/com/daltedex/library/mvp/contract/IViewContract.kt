/*
 * Declares view callbacks for showing and hiding loading and showing an error message.
 */
package com.daltedex.library.mvp.contract

interface IViewContract {

    fun showLoading()

    fun dismissLoading()

    fun showError(errMes: String)

}

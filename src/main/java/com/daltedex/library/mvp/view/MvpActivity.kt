/*
 * Plain Activity base that drives its presenter through MvpDelegate: created from
 * registerPresenter in onCreate, destroyed in onDestroy. The loading and error callbacks do
 * nothing unless overridden.
 */
package com.daltedex.library.mvp.view

import android.os.Bundle
import android.app.Activity
import com.daltedex.library.mvp.contract.IPresenterContract
import com.daltedex.library.mvp.contract.IViewContract

/**
 * A screen with its presenter: the one [registerPresenter] names, made before the screen is created.
 */
abstract class MvpActivity<P : IPresenterContract> : Activity(), IViewContract {

    private val mDelegate = MvpDelegate<P>(this)

    val presenter: P?
        get() = mDelegate.presenter

    abstract fun registerPresenter(): Class<out P>

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs ahead of super.onCreate, so the presenter already has its view and has run onCreate
        // when subclass code after its own super call runs.
        mDelegate.create(registerPresenter())
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        mDelegate.destroy()
    }

    override fun showLoading() {}

    override fun dismissLoading() {}

    override fun showError(errMes: String) {}
}

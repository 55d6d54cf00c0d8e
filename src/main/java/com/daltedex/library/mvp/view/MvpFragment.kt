package com.daltedex.library.mvp.view

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.daltedex.library.mvp.contract.IPresenterContract
import com.daltedex.library.mvp.contract.IViewContract

/**
 * A fragment with its presenter: the one [registerPresenter] names, made when the fragment is created.
 */
abstract class MvpFragment<P : IPresenterContract> : Fragment(), IViewContract {

    private val mDelegate = MvpDelegate<P>(this)

    val presenter: P?
        get() = mDelegate.presenter

    abstract fun registerPresenter(): Class<out P>

    override fun onCreate(savedInstanceState: Bundle?) {
        mDelegate.create(registerPresenter())
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        mDelegate.destroy()
    }
}

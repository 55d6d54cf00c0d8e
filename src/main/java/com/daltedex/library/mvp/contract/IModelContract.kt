package com.daltedex.library.mvp.contract

/**
 * A model: the data side of a presenter, created and destroyed with it.
 */
interface IModelContract {

    fun onCreate()

    fun onDestroy()
}

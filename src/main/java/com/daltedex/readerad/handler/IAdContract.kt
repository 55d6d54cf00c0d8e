package com.daltedex.readerad.handler

import android.view.View

import com.daltedex.readerad.ads.presenter.AbsAdPresenter
import com.daltedex.readerad.interfaces.IReDrawView

interface IAdContract<T> {
    /**
     * 广告展示的height
     */
    val height: Int
    val view: T?
    val presenter: AbsAdPresenter?
    fun fetchAD()
    fun retryFetchAD()
    fun createView(viewTag: String): T?
    fun showAD(onReDrawView: IReDrawView?): View?
    fun onDestroy()
}

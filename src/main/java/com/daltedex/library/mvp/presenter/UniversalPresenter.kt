package com.daltedex.library.mvp.presenter

import com.daltedex.library.mvp.contract.IModelContract
import com.daltedex.library.mvp.contract.UniversalContract

/**
 * The presenter of a screen that has no work of its own for one.
 */
class UniversalPresenter : BaseMvpPresenter<UniversalContract.IView, IModelContract>(), UniversalContract.IPresenter

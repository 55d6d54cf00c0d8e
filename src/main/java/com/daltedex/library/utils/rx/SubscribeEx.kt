package com.daltedex.library.utils.rx

import com.daltedex.library.utils.NetUtil
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.IOException

/**
 * The handlers of a subscription, set one by one: onSubscribeEx, onNextEx, onErrorEx, onCompleteEx.
 */
open class SubscribeEx<T : Any> : Observer<T> {
    private var subscribe: ((Disposable) -> Unit)? = null
    private var next: ((T) -> Unit)? = null
    private var error: ((Throwable) -> Unit)? = null
    private var complete: (() -> Unit)? = null

    fun onSubscribeEx(block: (Disposable) -> Unit) {
        subscribe = block
    }

    fun onNextEx(block: (T) -> Unit) {
        next = block
    }

    fun onErrorEx(block: (Throwable) -> Unit) {
        error = block
    }

    fun onCompleteEx(block: () -> Unit) {
        complete = block
    }

    override fun onSubscribe(d: Disposable) {
        subscribe?.invoke(d)
    }

    override fun onNext(t: T) {
        next?.invoke(t)
    }

    override fun onError(e: Throwable) {
        error?.invoke(e)
    }

    override fun onComplete() {
        complete?.invoke()
    }
}

/**
 * A server call's subscription: with no network the call fails at once with an [IOException].
 */
class SubscribeNetEx<T : Any> : SubscribeEx<T>()

/** Subscribes with the handlers [block] sets (on the receiver, or on its one parameter). */
fun <T : Any> Observable<T>.subscribeEx(block: SubscribeEx<T>.(SubscribeEx<T>) -> Unit) {
    val ex = SubscribeEx<T>()
    ex.block(ex)
    subscribe(ex)
}

/** As [subscribeEx], for a server call: without a network the call isn't made and onErrorEx hears it. */
fun <T : Any> Observable<T>.subscribeNet(block: SubscribeNetEx<T>.(SubscribeNetEx<T>) -> Unit) {
    val ex = SubscribeNetEx<T>()
    ex.block(ex)
    if (!NetUtil.isNetworkAvailable()) {
        Observable.error<T>(IOException("no network")).subscribe(ex)
        return
    }
    subscribe(ex)
}

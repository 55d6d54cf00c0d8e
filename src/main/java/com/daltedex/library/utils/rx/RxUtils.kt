/*
 * Two stream transformers for RxJava 2, both applied with compose. One runs the work on io threads
 * and delivers results on the main thread. The other ends a stream once the view's lifecycle is
 * destroyed. The feedback presenter applies the thread switch first and the lifecycle binding
 * after it.
 */
package com.daltedex.library.utils.rx

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.daltedex.library.mvp.contract.IViewContract
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

object RxUtils {

    /** Works on the io threads, answers on the main thread. */
    @JvmStatic
    fun <T> schedulerIO2Main(): ObservableTransformer<T, T> = ObservableTransformer { upstream ->
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /** Stops the stream when the view (a screen with a lifecycle) is destroyed. */
    @JvmStatic
    fun <T> bindToLifecycle(view: IViewContract?): ObservableTransformer<T, T> = ObservableTransformer { upstream ->
        val owner = view as? LifecycleOwner ?: return@ObservableTransformer upstream
        // This subject is the end signal: takeUntil below completes the stream on its first item.
        val destroyed = PublishSubject.create<Any>()
        // The lifecycle is read and observed from a task posted to the main thread, so the binding
        // takes effect only when that task runs.
        AndroidSchedulers.mainThread().scheduleDirect {
            // An owner that is already destroyed will never send ON_DESTROY, so the stream is
            // ended at once.
            if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                destroyed.onNext(Unit)
            } else {
                owner.lifecycle.addObserver(object : LifecycleObserver {
                    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                    fun onDestroy() {
                        // The observer removes itself before signalling, so the lifecycle keeps no
                        // reference to it.
                        owner.lifecycle.removeObserver(this)
                        destroyed.onNext(Unit)
                    }
                })
            }
        }
        // A view that is null or not a LifecycleOwner was given back the upstream unchanged above.
        upstream.takeUntil(destroyed)
    }
}

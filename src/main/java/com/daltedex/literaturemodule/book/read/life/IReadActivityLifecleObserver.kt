/*
 * Lets reading-page parts react when the page's lifecycle owner is created or destroyed. An
 * implementer is added to the owner's lifecycle as an observer.
 */
package com.daltedex.literaturemodule.book.read.life

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

/**
 * 阅读页生命周期的观察者：阅读页创建与销毁时回调
 */
interface IReadActivityLifecleObserver : LifecycleObserver {

    /**
     * The lifecycle calls this through the annotation and passes in the owner.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(owner: LifecycleOwner)

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner)
}

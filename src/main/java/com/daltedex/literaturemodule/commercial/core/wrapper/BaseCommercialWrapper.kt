/*
 * Base for ad wrappers of a reader activity: construction adds each wrapper to a shared list, and
 * initCommercial subscribes it to the activity lifecycle so the destroy and onResume hooks fire.
 */
package com.daltedex.literaturemodule.commercial.core.wrapper

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.daltedex.literaturemodule.commercial.core.BaseADReaderActivity

/**
 * 类描述：所有广告逻辑须有实现的 Wrapper 基类
 */
abstract class BaseCommercialWrapper(
    val baseADReaderActivity: BaseADReaderActivity,
    val baseCommercialWrappers: MutableList<BaseCommercialWrapper>
) : LifecycleObserver {
    init {
        // This runs in the base constructor, so the list holds the instance before subclass
        // properties are initialized.
        baseCommercialWrappers.add(this)
    }

    /**
     * 初始化广告逻辑
     * 这里对 生命周期进行监听
     */
    open fun initCommercial() {
        // Without this call neither hook ever runs; adding the observer to an already resumed
        // activity dispatches ON_RESUME at once.
        baseADReaderActivity.lifecycle.addObserver(this)
    }

    /**
     * 在 Lifecycle.Event.ON_DESTROY 生命周期进行回调销毁的统一处理
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onActivityDestroy() {
        destroy()
    }

    /**
     * 需要 Activity Resume 时进行一些处理
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onActivityResume() {
        onResume()
    }

    /**
     * 子类复写回调函数进行处理
     */
    open fun destroy() {}

    open fun onResume() {}
}

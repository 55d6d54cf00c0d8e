package com.bytedance.bdp.appbase.base;

/**
 * A part of a mini-app bound to its context.
 */
public abstract class BaseAppComponent<T extends BaseContext> {
    protected final T mContext;

    public BaseAppComponent(T context) {
        this.mContext = context;
    }

    public T getContext() {
        return mContext;
    }
}

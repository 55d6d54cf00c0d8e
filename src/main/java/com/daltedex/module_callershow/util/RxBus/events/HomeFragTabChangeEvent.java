package com.daltedex.module_callershow.util.RxBus.events;

/** Asks the caller show's home page to show one of its tabs. */
public class HomeFragTabChangeEvent {
    private final int mTargetIndex;

    public HomeFragTabChangeEvent(int targetIndex) {
        mTargetIndex = targetIndex;
    }

    public int getTargetIndex() {
        return mTargetIndex;
    }
}

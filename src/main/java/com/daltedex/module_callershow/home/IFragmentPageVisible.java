package com.daltedex.module_callershow.home;

/** A page that is told when the user starts and stops seeing it. */
public interface IFragmentPageVisible {
    void onFragmentVisible();

    void onFragmentInvisible();
}

package com.iflytek.cloud;

/** Stand-in for iFlytek MSC's InitListener (com.iflytek.cloud, not served): the engine's start, 0 when ready. */
public interface InitListener {
    void onInit(int code);
}

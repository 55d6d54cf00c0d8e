package com.daltedex.module_callershow.util.RxBus.events;

/** A flash show was set: listen for calls and messages with the flash of this name. */
public class EventRegisterReceiveNoti {
    private final String mName;

    public EventRegisterReceiveNoti(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}

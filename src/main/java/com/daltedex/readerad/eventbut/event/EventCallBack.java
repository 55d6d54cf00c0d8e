package com.daltedex.readerad.eventbut.event;

/**
 * Receives the events of one type from the reader's ad bus (HandleBusUtil).
 */
public interface EventCallBack<T> {
    void onEventCallBack(T event);
}

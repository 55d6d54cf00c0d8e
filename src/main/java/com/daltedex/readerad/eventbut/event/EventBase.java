package com.daltedex.readerad.eventbut.event;

/**
 * An event sent over the reader's ad bus (HandleBusUtil); T is the kind of value it carries.
 */
public class EventBase<T> {
}

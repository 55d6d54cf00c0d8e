package com.daltedex.readerad.util;

import com.daltedex.readerad.eventbut.event.EventCallBack;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The reader's ad bus: a theme change posted here reaches every ad contract that listens for its type,
 * on the main thread.
 */
public class HandleBusUtil {
    private static final Subject<Object, Object> BUS = new SerializedSubject<>(PublishSubject.create());

    public static void post(Object event) {
        BUS.onNext(event);
    }

    public static <T> Subscription toObervable(Class<T> type, final EventCallBack<T> callBack) {
        return BUS.ofType(type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callBack::onEventCallBack, Throwable::printStackTrace);
    }
}

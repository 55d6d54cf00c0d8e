package com.tt.miniapp;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The services of the mini-app runtime (TimeLogger, PkgService, MpTimeLineReporter, PerformanceService...),
 * one of each, made on first use by their no-argument constructor.
 */
public class ServiceLocator {
    private final ConcurrentHashMap<Class<?>, Object> services = new ConcurrentHashMap<>();

    public <T> T getService(Class<T> type) {
        Object service = services.get(type);
        if (service == null) {
            try {
                service = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no service " + type.getName(), e);
            }
            Object previous = services.putIfAbsent(type, service);
            if (previous != null) {
                service = previous;
            }
        }
        return type.cast(service);
    }
}

package com.bytedance.bdp.manager.core;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The services the host provides to the mini-app runtime, by their interface; the host registers them.
 */
public final class BdpManager {
    private static final BdpManager INSTANCE = new BdpManager();

    private final ConcurrentHashMap<Class<?>, Object> services = new ConcurrentHashMap<>();

    public static BdpManager getInst() {
        return INSTANCE;
    }

    public <T> void registerService(Class<T> type, T service) {
        services.put(type, service);
    }

    public <T> T getService(Class<T> type) {
        return type.cast(services.get(type));
    }
}

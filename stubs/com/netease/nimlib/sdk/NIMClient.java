// Stands in for the NetEase IM SDK: the entry point that hands out its services.
package com.netease.nimlib.sdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NIMClient {
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    /** One instance per service class; all of them work on the stand-in's one store. */
    public static <T> T getService(Class<T> service) {
        // Any class with a no-argument constructor is built here on first request and then shared;
        // the SDK wants NIMClient.init before its services are used.
        return service.cast(SERVICES.computeIfAbsent(service, c -> {
            try {
                return c.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no such IM service: " + c.getName(), e);
            }
        }));
    }

    /** The stand-in posts no system notifications, so there is nothing to switch. */
    public static void toggleNotification(boolean on) {
    }
}

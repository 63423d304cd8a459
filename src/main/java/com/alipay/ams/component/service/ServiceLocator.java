package com.alipay.ams.component.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The services of one checkout component (its scene), registered by name when the component is
 * created and removed with it.
 */
public class ServiceLocator {
    public static final Map<String, ServiceLocator> locators = new ConcurrentHashMap<>();

    public final String scene;
    public final Map<String, Object> services = new ConcurrentHashMap<>();

    public ServiceLocator(String scene) {
        this.scene = scene;
    }

    public static ServiceLocator get(String scene) {
        ServiceLocator locator = locators.get(scene);
        if (locator == null) {
            locator = new ServiceLocator(scene);
            ServiceLocator previous = locators.putIfAbsent(scene, locator);
            if (previous != null) {
                locator = previous;
            }
        }
        return locator;
    }

    public static ServiceLocator forScene(String scene) {
        return get(scene);
    }

    public static ServiceLocator getInstance(String scene) {
        return get(scene);
    }

    public static ServiceLocator forContext(String scene) {
        return get(scene);
    }

    /** True while some component still has services. */
    public static boolean isActive() {
        for (ServiceLocator locator : locators.values()) {
            if (!locator.services.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    public static void remove(String scene) {
        locators.remove(scene);
    }

    public void register(String name, Object service) {
        services.put(name, service);
    }

    /** The service registered under name, or null when there is none of that type. */
    public <T> T getService(String name, Class<T> type) {
        Object service = services.get(name);
        return type.isInstance(service) ? type.cast(service) : null;
    }

    public <T> T get(String name, Class<T> type) {
        return getService(name, type);
    }
}

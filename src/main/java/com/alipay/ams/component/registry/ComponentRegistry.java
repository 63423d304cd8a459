/*
 * A process-wide map from a Class to its single implementation, where registering the same type
 * again replaces the earlier object.
 */
package com.alipay.ams.component.registry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The web SDK's components, one implementation per type.
 */
public class ComponentRegistry {
    public static final Map<Class<?>, Object> components = new ConcurrentHashMap<>();

    public static <T> void register(Class<T> type, T component) {
        components.put(type, component);
    }

    public static <T> T get(Class<T> type) {
        // Class.cast passes null through, so an unregistered type yields null.
        return type.cast(components.get(type));
    }
}

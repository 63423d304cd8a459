package descriptors;

import java.util.Map;

import input.LogUtils;

/**
 * Field descriptor properties: a property map started with one property, then made read-only.
 */
public final class Descriptors {
    private Descriptors() {
    }

    public static Map<Class<?>, Object> withProperty(Class<?> type, Object property) {
        return LogUtils.newMap(type, property);
    }

    public static Map<Class<?>, Object> build(Map<Class<?>, Object> properties) {
        return LogUtils.readOnly(properties);
    }
}

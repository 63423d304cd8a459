package app.layout;

import input.LogUtils;

import java.util.Map;

/** Starts a field's property map: the property under its kind (FieldTag for the tag number). */
public final class FrameCaptureSource {
    private FrameCaptureSource() {
    }

    public static Map<Class<?>, Object> create(Class<?> kind, Object property) {
        return LogUtils.newMap(kind, property);
    }
}

package app.layout;

import java.util.Collections;
import java.util.Map;

/** A field's description: its properties by kind (FieldTag for the tag number). */
public final class FrameCaptureSource {
    public final Map<Class<?>, Object> properties;

    private FrameCaptureSource(Map<Class<?>, Object> properties) {
        this.properties = properties;
    }

    public static FrameCaptureSource create(Class<?> kind, Object property) {
        return new FrameCaptureSource(Collections.singletonMap(kind, property));
    }
}

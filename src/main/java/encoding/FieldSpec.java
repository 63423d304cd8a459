package encoding;

import java.util.Map;

/**
 * A field that an encoder writes: its name and its properties, keyed by annotation type.
 */
public final class FieldSpec {
    public final String name;
    public final Map<Class<?>, Object> properties;

    public FieldSpec(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }

    @Override
    public String toString() {
        return "FieldSpec{name=" + name + ", properties=" + properties.values() + "}";
    }
}

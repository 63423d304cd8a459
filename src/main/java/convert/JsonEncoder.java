/*
 * Encodes a Java object graph into plain values, lists and string-keyed maps. encode passes null
 * through and gives every other value to the first converter in the public converters list that
 * accepts it. The list, map and field converters call encode on each nested value, so the result
 * mirrors the object's structure.
 */
package convert;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.support2.SimpleTypes;

/**
 * Turns an object into what JSON holds: simple values stay, arrays and collections become lists,
 * maps and other objects become maps (an object's own and inherited fields, static and transient
 * ones left out). The converters are tried in order; the first that accepts the value converts it.
 */
public final class JsonEncoder {
    /** Converts one kind of value; {@link #encode} hands it the nested values. */
    public interface Converter {
        boolean accepts(Object value);

        Object convert(Object value);
    }

    /**
     * Order matters: simple types first, then collections and arrays, then maps, then the
     * field-reading catch-all, which must stay last.
     */
    public static final ArrayList<Converter> converters = new ArrayList<>();

    static {
        converters.add(new Converter() {
            public boolean accepts(Object value) {
                return SimpleTypes.isSimple(value.getClass());
            }

            public Object convert(Object value) {
                // Enum constants become their name, e.g. a constant RED gives "RED"; other simple
                // values are returned as they are.
                return value instanceof Enum ? ((Enum) value).name() : value;
            }
        });
        converters.add(new Converter() {
            public boolean accepts(Object value) {
                return value instanceof Collection || value.getClass().isArray();
            }

            public Object convert(Object value) {
                List<Object> list = new ArrayList<>();
                if (value instanceof Collection) {
                    for (Object item : (Collection) value) {
                        list.add(encode(item));
                    }
                } else {
                    for (int i = 0; i < Array.getLength(value); i++) {
                        // Array.get boxes primitive elements, so an int[] gives a list of Integer.
                        list.add(encode(Array.get(value, i)));
                    }
                }
                return list;
            }
        });
        converters.add(new Converter() {
            public boolean accepts(Object value) {
                return value instanceof Map;
            }

            public Object convert(Object value) {
                Map<String, Object> map = new LinkedHashMap<>();
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    // Keys become their String.valueOf form; when two keys share a form, the entry
                    // iterated later wins.
                    map.put(String.valueOf(entry.getKey()), encode(entry.getValue()));
                }
                return map;
            }
        });
        converters.add(new Converter() {
            public boolean accepts(Object value) {
                return true;
            }

            public Object convert(Object value) {
                Map<String, Object> map = new LinkedHashMap<>();
                // Goes from the value's class up through its superclasses; the containsKey check
                // keeps the subclass field when a superclass declares the same name.
                for (Class<?> type = value.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
                    for (Field field : type.getDeclaredFields()) {
                        int modifiers = field.getModifiers();
                        // Synthetic fields, such as a compiler-added reference to an outer
                        // instance, are left out.
                        if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                                || map.containsKey(field.getName())) {
                            continue;
                        }
                        try {
                            field.setAccessible(true);
                            map.put(field.getName(), encode(field.get(value)));
                        } catch (IllegalAccessException e) {
                            // A field that cannot be read becomes an unchecked
                            // IllegalArgumentException carrying that field.
                            throw new IllegalArgumentException("Cannot read " + field, e);
                        }
                    }
                }
                return map;
            }
        });
    }

    private JsonEncoder() {
    }

    /** The value as JSON holds it; null stays null. */
    public static Object encode(Object value) {
        if (value == null) {
            return null;
        }
        for (Converter converter : converters) {
            if (converter.accepts(value)) {
                return converter.convert(value);
            }
        }
        // Reached only when the converters list has been changed so that no entry accepts the
        // value.
        throw new IllegalArgumentException("Unsupported Class : " + value.getClass());
    }
}

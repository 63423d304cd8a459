/*
 * Reads a parsed JSON tree into Java values of a requested reflective type. decode drops JSON null
 * and reduces the target to its raw class. It then hands the value to the first converter in the
 * shared converters list that accepts it. Each converter calls decode again on nested values with
 * the element, value or field type it worked out, so the recursion follows the JSON's structure.
 * The list is public and mutable, so adding or reordering entries changes which converter wins for
 * every later call.
 */
package convert;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import json.JsonException;
import json.JsonTokener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds a value of a given type from parsed JSON: arrays become arrays, sets or lists, objects
 * become maps or new instances of the type (public no-argument constructor, fields filled by
 * name), and single values are converted to the type. Element, value and field types come from
 * the generic types. The converters are tried in order; the first that accepts the JSON converts it.
 */
public final class JsonDecoder {
    /** Converts one kind of JSON value; {@link #decode} hands it the nested values. */
    public interface Converter {
        /**
         * Tested against the raw class, while convert gets the full generic type so it can still
         * find type arguments.
         */
        boolean accepts(Object json, Class<?> type);

        Object convert(Object json, Type type) throws JsonException, IllegalAccessException, InstantiationException;
    }

    /**
     * Order decides precedence: arrays first, then objects bound for Map or Object, then objects
     * bound for other classes, then the catch-all for single values.
     */
    public static final ArrayList<Converter> converters = new ArrayList<>();

    static {
        converters.add(new Converter() {
            public boolean accepts(Object json, Class<?> type) {
                // Accepts a JSON array whatever the target class; a target that is neither an
                // array nor a Set gets an ArrayList.
                return json instanceof JSONArray;
            }

            public Object convert(Object json, Type type) throws JsonException, IllegalAccessException, InstantiationException {
                JSONArray array = (JSONArray) json;
                Class<?> raw = rawType(type);
                if (raw.isArray()) {
                    // For String[] the component is String.class; for a generic array such as
                    // List<Integer>[] it is List<Integer>, so nested elements keep their type
                    // argument.
                    Type component = type instanceof GenericArrayType
                            ? ((GenericArrayType) type).getGenericComponentType() : raw.getComponentType();
                    Object result = Array.newInstance(rawType(component), array.length());
                    for (int i = 0; i < array.length(); i++) {
                        Array.set(result, i, decode(array.opt(i), component));
                    }
                    return result;
                }
                // A Set target gets a LinkedHashSet, which keeps the array's order and keeps a
                // repeated element once. The element type is argument 0, e.g. Integer for
                // List<Integer> and Object for a raw List.
                Collection<Object> result = Set.class.isAssignableFrom(raw) ? new LinkedHashSet<>() : new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    result.add(decode(array.opt(i), typeArgument(type, 0)));
                }
                return result;
            }
        });
        converters.add(new Converter() {
            public boolean accepts(Object json, Class<?> type) {
                // Comes before the field-filling converter, so a Map or Object target gets a
                // LinkedHashMap rather than a new instance.
                return json instanceof JSONObject && (type == Object.class || Map.class.isAssignableFrom(type));
            }

            public Object convert(Object json, Type type) throws JsonException, IllegalAccessException, InstantiationException {
                JSONObject object = (JSONObject) json;
                Map<String, Object> map = new LinkedHashMap<>();
                for (java.util.Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // Argument 1 is the value type: for Map<String, Long> each value is decoded as
                    // Long, while the keys stay strings.
                    map.put(key, decode(object.opt(key), typeArgument(type, 1)));
                }
                return map;
            }
        });
        converters.add(new Converter() {
            public boolean accepts(Object json, Class<?> type) {
                return json instanceof JSONObject;
            }

            public Object convert(Object json, Type type) throws JsonException, IllegalAccessException, InstantiationException {
                JSONObject object = (JSONObject) json;
                Class<?> raw = rawType(type);
                // Needs an accessible no-argument constructor; fields with no key in the JSON keep
                // the values the constructor gave them.
                Object result = raw.newInstance();
                // Walks from the class up through its superclasses, so a name declared in both a
                // subclass and a superclass sets both fields from the same key.
                for (Class<?> c = raw; c != null && c != Object.class; c = c.getSuperclass()) {
                    for (Field field : c.getDeclaredFields()) {
                        int modifiers = field.getModifiers();
                        if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || !object.has(field.getName())) {
                            continue;
                        }
                        field.setAccessible(true);
                        field.set(result, decode(object.opt(field.getName()), field.getGenericType()));
                    }
                }
                return result;
            }
        });
        converters.add(new Converter() {
            public boolean accepts(Object json, Class<?> type) {
                return true;
            }

            public Object convert(Object json, Type type) throws JsonException {
                return convertSimple(json, rawType(type));
            }
        });
    }

    private JsonDecoder() {
    }

    /**
     * The value of the given type that the JSON holds; JSON text that is a single value (a
     * number, a quoted string) is read first. JSON null gives null.
     */
    public static Object decode(Object json, Type type) throws JsonException, IllegalAccessException, InstantiationException {
        // Only strings that begin with a quote are read again; other strings reach the converters
        // as they are.
        if (json instanceof String && ((String) json).startsWith("\"")) {
            json = new JsonTokener((String) json).nextValue(String.class);
        }
        if (json == null || json == JSONObject.NULL) {
            return null;
        }
        Class<?> raw = rawType(type);
        for (Converter converter : converters) {
            if (converter.accepts(json, raw)) {
                return converter.convert(json, type);
            }
        }
        // Reached only when the converters list has been changed so that no entry accepts the
        // value.
        throw new JsonException("Cannot convert " + json + " to " + type);
    }

    private static Object convertSimple(Object json, Class<?> type) throws JsonException {
        // Object targets, and values that are already of the target class, pass through unchanged;
        // for example, a String passes for a CharSequence target.
        if (type == Object.class || type.isInstance(json)) {
            return json;
        }
        String text = String.valueOf(json);
        try {
            if (type == String.class || type == CharSequence.class) {
                return text;
            }
            // Numbers are narrowed, so 3.7 gives 3 for an int target. Strings are parsed instead,
            // so "3.7" for an int target fails and becomes a JsonException.
            if (type == Integer.class || type == int.class) {
                return json instanceof Number ? ((Number) json).intValue() : Integer.parseInt(text);
            }
            if (type == Long.class || type == long.class) {
                return json instanceof Number ? ((Number) json).longValue() : Long.parseLong(text);
            }
            if (type == Double.class || type == double.class) {
                return json instanceof Number ? ((Number) json).doubleValue() : Double.parseDouble(text);
            }
            if (type == Float.class || type == float.class) {
                return json instanceof Number ? ((Number) json).floatValue() : Float.parseFloat(text);
            }
            if (type == Short.class || type == short.class) {
                return json instanceof Number ? ((Number) json).shortValue() : Short.parseShort(text);
            }
            if (type == Byte.class || type == byte.class) {
                return json instanceof Number ? ((Number) json).byteValue() : Byte.parseByte(text);
            }
        } catch (NumberFormatException e) {
            throw new JsonException("Not a number: " + text);
        }
        // Any text other than true, in any letter case, gives false rather than an error.
        if (type == Boolean.class || type == boolean.class) {
            return Boolean.parseBoolean(text);
        }
        // A one-character text gives that char; longer text falls through to the final exception.
        if ((type == Character.class || type == char.class) && text.length() == 1) {
            return text.charAt(0);
        }
        if (type.isEnum()) {
            // An unknown constant name makes Enum.valueOf throw IllegalArgumentException, which is
            // not turned into a JsonException.
            return Enum.valueOf((Class<Enum>) type, text);
        }
        throw new JsonException("Cannot convert " + text + " to " + type.getName());
    }

    private static Class<?> rawType(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return rawType(((ParameterizedType) type).getRawType());
        }
        if (type instanceof GenericArrayType) {
            // A generic array type becomes the class of an array of its raw component; for
            // example, List<String>[] gives List[].class.
            return Array.newInstance(rawType(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        }
        // Type variables and wildcards fall back to Object, so values typed by them decode to
        // maps, lists or the plain JSON value.
        return Object.class;
    }

    private static Type typeArgument(Type type, int index) {
        if (type instanceof ParameterizedType) {
            Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
            if (index < arguments.length) {
                return arguments[index];
            }
        }
        return Object.class;
    }
}

package app.support2;

/**
 * Types that JSON holds as a single value rather than an array or an object.
 */
public final class SimpleTypes {
    private SimpleTypes() {
    }

    /** Primitives and their boxes, numbers, text and enums. */
    public static boolean isSimple(Class<?> type) {
        return type.isPrimitive() || Number.class.isAssignableFrom(type) || type == Boolean.class
                || type == Character.class || CharSequence.class.isAssignableFrom(type) || type.isEnum();
    }
}

/*
 * Builds a JSON-like text of a box by reflection, writing the requested fields in the order the
 * names are given and skipping names that no class in the box's hierarchy declares.
 */
package app.session2;

import java.lang.reflect.Field;

/**
 * Text form of a box's fields, read by name.
 */
public final class BoxFormatter {
    private BoxFormatter() {
    }

    /**
     * Appends {@code {"name": value, ...}} for each named field the box has; names it lacks are
     * skipped.
     */
    public static void appendFields(Object box, StringBuilder builder, String... names) {
        builder.append('{');
        boolean first = true;
        for (String name : names) {
            Field field = findField(box.getClass(), name);
            if (field == null) {
                continue;
            }
            try {
                field.setAccessible(true);
                Object value = field.get(box);
                // The separator goes before each field after the first written one, so skipped
                // names leave no stray comma.
                if (!first) {
                    builder.append(", ");
                }
                first = false;
                builder.append('"').append(name).append("\": ");
                // Only String values are put in quotes; everything else goes through append, so
                // null prints as null.
                if (value instanceof String) {
                    builder.append('"').append(value).append('"');
                } else {
                    builder.append(value);
                }
            } catch (IllegalAccessException ignored) {
            }
        }
        builder.append('}');
    }

    private static Field findField(Class<?> type, String name) {
        // Walks up from the box's own class, so a field in a subclass hides a same-named one
        // higher up; gives null when none declares it.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }
}

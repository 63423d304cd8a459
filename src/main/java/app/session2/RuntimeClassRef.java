/*
 * Holds OptionalComponent's Class when it can be loaded at runtime, and null when loading fails
 * with ClassNotFoundException or NoClassDefFoundError.
 */
package app.session2;

import optional.OptionalComponent;

public abstract class RuntimeClassRef {
    public static final Class type;

    static {
        Class found;
        try {
            if (false) {
                throw new ClassNotFoundException();
            }

            found = OptionalComponent.class;
        } catch (ClassNotFoundException | NoClassDefFoundError e) {
            found = null;
        }

        type = found;
    }
}

/*
 * Holds one shared DefaultInstance, reached through the static INSTANCE field.
 */
package app.session2;

public final class DefaultInstance {
    public static final DefaultInstance INSTANCE = new DefaultInstance();
}

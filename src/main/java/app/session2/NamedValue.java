/*
 * Abstract pair whose subclasses supply a key string and a value string.
 */
package app.session2;

public abstract class NamedValue {
    public abstract String getKey();
    public abstract String getValue();
}

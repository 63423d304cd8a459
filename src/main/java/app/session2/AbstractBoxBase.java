/*
 * Abstract VersionedBox subclass whose constructor passes null to the superclass constructor.
 */
package app.session2;

public abstract class AbstractBoxBase extends VersionedBox {
    protected AbstractBoxBase() {
        super(null);
    }
}

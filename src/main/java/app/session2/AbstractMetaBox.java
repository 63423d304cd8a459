/*
 * Abstract Box subclass whose constructor passes null to the Box constructor.
 */
package app.session2;

public abstract class AbstractMetaBox extends Box {
    protected AbstractMetaBox() {
        super(null);
    }
}

/*
 * Abstract Box subclass whose constructor passes null to the Box constructor.
 */
package app.session2;

public abstract class AbstractDataBox extends Box {
    protected AbstractDataBox() {
        super(null);
    }
}

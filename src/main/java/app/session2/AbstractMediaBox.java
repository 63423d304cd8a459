/*
 * Abstract Box subclass whose constructor passes null to the Box constructor.
 */
package app.session2;

public abstract class AbstractMediaBox extends Box {
    protected AbstractMediaBox() {
        super(null);
    }
}

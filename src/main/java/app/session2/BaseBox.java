/*
 * Abstract Box subtype whose constructor passes null to Box.
 */
package app.session2;

public abstract class BaseBox extends Box {
    protected BaseBox() {
        super(null);
    }
}

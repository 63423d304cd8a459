/*
 * Base for container boxes built without a header, passing null to ContainerBox.
 */
package app.session2;

public abstract class AbstractTrackBox extends ContainerBox {
    protected AbstractTrackBox() {
        super(null);
    }
}

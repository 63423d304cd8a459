/*
 * Abstract Box base whose constructor always passes a null header to Box.
 */
package app.session2;

public abstract class BaseSampleBox extends Box {
    protected BaseSampleBox() {
        super(null);
    }
}

/*
 * Abstract Box base whose constructor always passes a null header to Box.
 */
package app.session2;

public abstract class PlainBox extends Box {
    protected PlainBox() {
        super(null);
    }
}

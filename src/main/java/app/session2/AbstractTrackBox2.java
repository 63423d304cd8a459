/*
 * Abstract Box base whose constructor always passes a null header to Box.
 */
package app.session2;

public abstract class AbstractTrackBox2 extends Box {
    protected AbstractTrackBox2() {
        super(null);
    }
}

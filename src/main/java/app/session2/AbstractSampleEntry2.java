/*
 * Abstract Box base whose constructor always passes a null header to Box.
 */
package app.session2;

public abstract class AbstractSampleEntry2 extends SampleBox {
    protected AbstractSampleEntry2() {
        super(null);
    }
}

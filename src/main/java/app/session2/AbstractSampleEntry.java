/*
 * Abstract SampleBox subclass whose constructor passes null to the superclass constructor.
 */
package app.session2;

public abstract class AbstractSampleEntry extends SampleBox {
    protected AbstractSampleEntry() {
        super(null);
    }
}

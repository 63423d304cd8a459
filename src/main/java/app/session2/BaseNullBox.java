/*
 * Abstract SyncSampleBox whose constructor always hands null to its superclass.
 */
package app.session2;

public abstract class BaseNullBox extends SyncSampleBox {
    protected BaseNullBox() {
        super(null);
    }
}

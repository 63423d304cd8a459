package components;

import java.util.function.Supplier;

/**
 * A value made on the first get() and kept; later calls return the same object.
 */
public class LazyValue {
    private volatile Object value;
    private Supplier<?> supplier;

    public LazyValue(Supplier<?> supplier) {
        this.supplier = supplier;
    }

    public Object get() {
        Object result = value;
        if (result == null) {
            synchronized (this) {
                result = value;
                if (result == null) {
                    result = supplier.get();
                    value = result;
                    // The supplier is dropped once it has run.
                    supplier = null;
                }
            }
        }
        return result;
    }
}

// Stand-in for Android data binding's weak listener (named a0_2 in the code): a weak reference to
// its binding and the field it watches.
package androidx.databinding;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public class a0_2 extends WeakReference<z_2> {
    public final int localFieldId;

    public a0_2(z_2 binding, int localFieldId, ReferenceQueue<z_2> queue) {
        super(binding, queue);
        this.localFieldId = localFieldId;
    }
}

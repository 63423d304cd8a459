// Stand-in for Android data binding's property listener (named v_2 in the code): a is its weak listener.
package androidx.databinding;

import java.lang.ref.ReferenceQueue;

public class v_2 {
    public final a0_2 a;

    public v_2(z_2 binding, int localFieldId, ReferenceQueue<z_2> queue) {
        a = new a0_2(binding, localFieldId, queue);
    }
}

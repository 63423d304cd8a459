// Stand-in for Android data binding's listener factory (named e_2 in the code).
package androidx.databinding;

import java.lang.ref.ReferenceQueue;

public interface e_2 {
    a0_2 h(z_2 binding, int localFieldId, ReferenceQueue<z_2> queue);
}

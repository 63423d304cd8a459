// Stand-in for androidx.fragment's registration record of a fragment lifecycle callback under its
// obfuscated name w0_2: the callback and whether it also hears child fragments' events.
package androidx.fragment.app;

import org.slf4j.helpers.n;

public class w0_2 {
    public final n a;
    public final boolean b;

    public w0_2(n callback, boolean recursive) {
        this.a = callback;
        this.b = recursive;
    }
}

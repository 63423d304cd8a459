// Stand-in for CameraX's capture config builder (named j_2 in the code): template (a), whether to
// use the repeating surface (b), options (c) and callbacks (b), built by g.
package a9;

import java.util.ArrayList;
import java.util.List;

public class j_2 {
    public int a;
    public boolean b;
    public final List<Object> callbacks = new ArrayList<>();

    public void c(Object implementationOptions) {
    }

    public void b(Object callback) {
        callbacks.add(callback);
    }

    public Built g() {
        return new Built();
    }

    /** One capture request's config. */
    public static final class Built {
    }
}

// Stand-in for CameraX's capture config builder (named j_2 in the code): template (a), whether to
// use the repeating surface (b) and callbacks (b); c takes options and keeps none; g builds an empty config.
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

    /** One capture request's config; it holds nothing here. */
    public static final class Built {
    }
}

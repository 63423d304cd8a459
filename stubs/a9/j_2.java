// Stand-in for CameraX's capture config builder (named j_2 in the code): template (a), whether to
// use the repeating surface (b), options (c) and callbacks (b), built by g.
package a9;

import java.util.ArrayList;
import java.util.List;

public class j_2 {
    public int a;
    public boolean b;
    public Object options;
    public final List<Object> callbacks = new ArrayList<>();

    public void c(Object implementationOptions) {
        options = implementationOptions;
    }

    public void b(Object callback) {
        callbacks.add(callback);
    }

    public Built g() {
        return new Built(a, b, options, new ArrayList<>(callbacks));
    }

    /** One capture request's config. */
    public static final class Built {
        public final int template;
        public final boolean useRepeatingSurface;
        public final Object options;
        public final List<Object> callbacks;

        Built(int template, boolean useRepeatingSurface, Object options, List<Object> callbacks) {
            this.template = template;
            this.useRepeatingSurface = useRepeatingSurface;
            this.options = options;
            this.callbacks = callbacks;
        }
    }
}

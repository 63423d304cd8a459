// Stand-in for CameraX's capture config builder (named j_2 in the code): template (a) and whether to
// use the repeating surface (b); c takes options and b a callback, keeping neither; g builds an empty config.
package a9;

public class j_2 {
    public int a;
    public boolean b;

    public void c(Object implementationOptions) {
    }

    public void b(Object callback) {
    }

    public Built g() {
        return new Built();
    }

    /** One capture request's config; it holds nothing here. */
    public static final class Built {
    }
}

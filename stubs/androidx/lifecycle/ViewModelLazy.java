// Stand-in for androidx lifecycle-viewmodel's ViewModelLazy (only its default-value member that the code calls).
package androidx.lifecycle;

public final class ViewModelLazy {
    private ViewModelLazy() {
    }

    /** Its value is not known; the stand-in has none to give. */
    public static Object a() {
        throw new UnsupportedOperationException("ViewModelLazy.a: not part of the stand-in");
    }
}

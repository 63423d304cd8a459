// Stand-in for androidx lifecycle-runtime-compose's LocalLifecycleOwner default (the member the code calls).
package androidx.lifecycle.compose;

public final class LocalLifecycleOwnerKt {
    private LocalLifecycleOwnerKt() {
    }

    /** The composition local's default: reading it where no owner was provided is an error. */
    public static Object a() {
        throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
    }
}

// Stand-in for androidx lifecycle-viewmodel-compose's LocalViewModelStoreOwner default (the member the code calls).
package androidx.lifecycle.viewmodel.compose;

public final class LocalViewModelStoreOwner {
    private LocalViewModelStoreOwner() {
    }

    /** The composition local's default: no store owner. */
    public static Object a() {
        return null;
    }
}

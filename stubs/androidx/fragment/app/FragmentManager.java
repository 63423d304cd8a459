// Stand-in for androidx.fragment's FragmentManager (fragment, an AAR): the fragments it has added
// (its store, field c, listed by f()) and the registered lifecycle callbacks (field p, list b).
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FragmentManager {
    /** The added fragments, in the order they were added. */
    public final Store c = new Store();
    /** The lifecycle callbacks registered on this manager. */
    public final CallbacksDispatcher p = new CallbacksDispatcher();

    public List<Fragment> getFragments() {
        return c.f();
    }

    public static class Store {
        final ArrayList<Fragment> added = new ArrayList<>();

        /** A copy of the added fragments. */
        public List<Fragment> f() {
            synchronized (added) {
                return new ArrayList<>(added);
            }
        }
    }

    public static class CallbacksDispatcher {
        public final CopyOnWriteArrayList<Object> b = new CopyOnWriteArrayList<>();
    }
}

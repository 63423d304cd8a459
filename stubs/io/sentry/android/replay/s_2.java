// Stand-in for Sentry replay's root views spy (named s_2 in the code): a is set once it is closed, after
// which the window manager's view list is left alone; b the listeners told of each root view added to or
// removed from that list.
package io.sentry.android.replay;

import android.view.View;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class s_2 {
    public final AtomicBoolean a = new AtomicBoolean(false);
    public final CopyOnWriteArrayList<Listener> b = new CopyOnWriteArrayList<>();

    public interface Listener {
        void onRootViewsChanged(View root, boolean added);
    }
}

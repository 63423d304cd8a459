// Stand-in for androidx.fragment's Fragment (fragment, an AAR): its host activity, its view, its
// tag, resumed and visible state, and the manager of its child fragments (only while attached).
package androidx.fragment.app;

import android.view.View;

public class Fragment {
    FragmentActivity host;
    View view;
    String tag;
    boolean resumed;
    boolean hidden;
    boolean inLayout;
    private FragmentManager childFragmentManager;

    public final FragmentActivity getActivity() {
        return host;
    }

    public View getView() {
        return view;
    }

    public final String getTag() {
        return tag;
    }

    public final boolean isResumed() {
        return resumed;
    }

    public final boolean isInLayout() {
        return inLayout;
    }

    /** Visible: attached, not hidden, with a view that is attached to a window and shown. */
    public final boolean isVisible() {
        return host != null && !hidden && view != null && view.getWindowToken() != null
                && view.getVisibility() == View.VISIBLE;
    }

    public final FragmentManager getChildFragmentManager() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " has not been attached yet.");
        }
        if (childFragmentManager == null) {
            childFragmentManager = new FragmentManager();
        }
        return childFragmentManager;
    }

    /** The extras its view models are made with: this stand-in's fragments carry none. */
    public androidx.lifecycle.viewmodel.CreationExtras getDefaultViewModelCreationExtras() {
        return new androidx.lifecycle.viewmodel.MutableCreationExtras();
    }
}

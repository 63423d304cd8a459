package support;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/* Helpers that the view bindings call. */
public final class ConsentSettings {
    private ConsentSettings() {
    }

    /** A descendant of the root with the id, or null; the root itself is not matched. */
    public static View findChildViewById(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}

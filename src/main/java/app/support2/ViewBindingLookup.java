package app.support2;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/* The view-binding lookup, id first: a descendant of the root with the id, or null. */
public final class ViewBindingLookup {
    private ViewBindingLookup() {
    }

    public static View a(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}

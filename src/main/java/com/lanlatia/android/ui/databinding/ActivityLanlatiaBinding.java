/*
 * Maps the activity_lanlatia layout onto typed fields. inflate reads the layout, attaches it to
 * viewGroup only when asked, then hands the root to bind. bind finds the toolbar and the view stub
 * under the root and throws if either is absent. Because the constructor is private, a binding can
 * only come from bind.
 */
package com.lanlatia.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.lanlatia.android.ui.R;

import support.ConsentSettings;

public final class ActivityLanlatiaBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final Toolbar toolbar;
    public final ViewStub viewStub;

    public static ActivityLanlatiaBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityLanlatiaBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_lanlatia, viewGroup, false);
        // The layout is inflated with attach false so viewGroup only supplies layout params. It is
        // added here only when z is true, which needs a non-null viewGroup.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    private ActivityLanlatiaBinding(RelativeLayout relativeLayout, Toolbar toolbar, ViewStub viewStub) {
        this.rootView = relativeLayout;
        this.toolbar = toolbar;
        this.viewStub = viewStub;
    }

    public static ActivityLanlatiaBinding bind(View view) {
        // i always holds the id being looked up, so the exception names the first view that is
        // missing. If the toolbar is missing, it names the toolbar id; if the toolbar is found but
        // the stub is not, i has already moved to viewStub.
        int i = R.id.toolbar;
        Toolbar toolbar = (Toolbar) ConsentSettings.findChildViewById(i, view);
        if (toolbar != null) {
            i = R.id.viewStub;
            ViewStub viewStub = (ViewStub) ConsentSettings.findChildViewById(i, view);
            if (viewStub != null) {
                // The root itself must be a RelativeLayout, or this cast throws
                // ClassCastException.
                return new ActivityLanlatiaBinding((RelativeLayout) view, toolbar, viewStub);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}

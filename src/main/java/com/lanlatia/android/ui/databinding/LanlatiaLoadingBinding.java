/*
 * Maps the lanlatia_loading layout, whose root is a single ProgressBar, onto a binding. bind does
 * no child lookup and stores that root as both rootView and lanlatiaProgressBar.
 */
package com.lanlatia.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

import com.lanlatia.android.ui.R;

public final class LanlatiaLoadingBinding implements ViewBinding {
    public final ProgressBar lanlatiaProgressBar;
    private final ProgressBar rootView;

    public static LanlatiaLoadingBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static LanlatiaLoadingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.lanlatia_loading, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ProgressBar getRoot() {
        return this.rootView;
    }

    private LanlatiaLoadingBinding(ProgressBar progressBar, ProgressBar progressBar2) {
        this.rootView = progressBar;
        this.lanlatiaProgressBar = progressBar2;
    }

    /**
     * A null view fails here with the message rootView. A non-null view that is not a ProgressBar
     * throws ClassCastException at the cast. Otherwise both fields get the same object, so
     * changing lanlatiaProgressBar changes the root.
     */
    public static LanlatiaLoadingBinding bind(View view) {
        if (view != null) {
            ProgressBar progressBar = (ProgressBar) view;
            return new LanlatiaLoadingBinding(progressBar, progressBar);
        }
        throw new NullPointerException("rootView");
    }
}

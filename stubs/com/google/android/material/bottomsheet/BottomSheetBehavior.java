// Stand-in for Material's BottomSheetBehavior: the window insets it keeps and which sides take them.
package com.google.android.material.bottomsheet;

import android.view.View;

public class BottomSheetBehavior<V extends View> {
    public int insetTop;
    public int insetBottom;
    public int gestureInsetBottom;
    public boolean paddingBottomSystemWindowInsets;
    public boolean paddingLeftSystemWindowInsets;
    public boolean paddingRightSystemWindowInsets;
    public boolean marginLeftSystemWindowInsets;
    public boolean marginRightSystemWindowInsets;
    public boolean marginTopSystemWindowInsets;
    /** How many times the peek height was brought up to date with the insets. */
    public int peekHeightUpdates;

    /** Brings the peek height up to date with the insets; the stand-in has no sheet to lay out. */
    public void o(boolean animate) {
        peekHeightUpdates++;
    }
}

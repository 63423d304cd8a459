// Stand-in for Material Components' SideSheetBehavior (material, an AAR): the sheet's state, which its
// accessibility actions set, and its drag helper, which settles at once here.
package com.google.android.material.sidesheet;

public class SideSheetBehavior<V extends android.view.View> {
    /** The sheet's state; 2 is settling. */
    public int h;

    public DragHelper i = new DragHelper();

    public void setState(int state) {
        this.h = state;
    }

    public void setStateInternal(int state) {
        this.h = state;
    }

    /** The drag helper: it has no animation to run, so settling is never still in progress. */
    public static class DragHelper {
        public boolean continueSettling() {
            return false;
        }
    }
}

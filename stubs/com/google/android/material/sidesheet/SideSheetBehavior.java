// Stand-in for Material Components' SideSheetBehavior (material, an AAR): the sheet's state, which its
// accessibility actions set.
package com.google.android.material.sidesheet;

public class SideSheetBehavior {
    private int state;

    public void setState(int state) {
        this.state = state;
    }
}

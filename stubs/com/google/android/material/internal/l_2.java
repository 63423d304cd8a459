// Stand-in for Material's view utilities (named l_2 in the code): e tells whether a view is laid out
// right to left.
package com.google.android.material.internal;

import android.view.View;

public final class l_2 {
    private l_2() {
    }

    public static boolean e(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}

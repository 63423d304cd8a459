// Stand-in for Play services' error helper (named e5_2 in the code): c logs a caught throwable.
package com.google.android.gms.internal.measurement;

import android.util.Log;

public final class e5_2 {
    private e5_2() {
    }

    public static void c(Throwable error) {
        Log.w("e5_2", error);
    }
}

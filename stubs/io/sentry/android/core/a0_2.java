// Stand-in for Sentry's BuildInfoProvider (named a0_2 in the code): the device's SDK level.
package io.sentry.android.core;

import android.os.Build;

public class a0_2 {
    public int a() {
        return Build.VERSION.SDK_INT;
    }
}

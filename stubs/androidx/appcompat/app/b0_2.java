// Stand-in for an AndroidX compat helper (named b0_2 in the code): the flags the package details are read with.
package androidx.appcompat.app;

import android.content.pm.PackageManager;
import android.os.Build;

public final class b0_2 {
    private b0_2() {
    }

    /** Package info with the app's signing certificates (signatures before API 28). */
    @SuppressWarnings("deprecation")
    public static int d() {
        return Build.VERSION.SDK_INT >= 28 ? PackageManager.GET_SIGNING_CERTIFICATES : PackageManager.GET_SIGNATURES;
    }

    /** Application info with its meta-data. */
    public static int c() {
        return PackageManager.GET_META_DATA;
    }
}

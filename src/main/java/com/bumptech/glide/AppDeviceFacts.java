// The Lanlatia risk SDK's app and device facts, kept in the package com.bumptech.glide (not a
// Glide class): the device's and the app's locale, the telephony service, the app's name and version,
// the OS and its version, the device model and brand, and the SDK version, which lanlatia.risk's App,
// Device and Event read.
package com.bumptech.glide;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Locale;

public final class AppDeviceFacts {
    /** Default locale of the device. */
    public final Object b;
    /** Locale of the app's resources. */
    public final Object c;
    /** TelephonyManager. */
    public final Object d;
    /** App name. */
    public final Object e;
    /** App version. */
    public final Object f;
    /** OS name. */
    public final Object g;
    /** OS version. */
    public final Object h;
    /** Device model. */
    public final Object i;
    /** Device brand. */
    public final Object j;
    /** SDK version. */
    public final Object k;

    public AppDeviceFacts(Context context, String sdkVersion) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        this.b = Locale.getDefault();
        this.c = context.getResources().getConfiguration().getLocales().get(0);
        this.d = context.getSystemService(TelephonyManager.class);
        this.e = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        this.f = version == null ? "" : version;
        this.g = "Android";
        this.h = Build.VERSION.RELEASE;
        this.i = Build.MODEL;
        this.j = Build.BRAND;
        this.k = sdkVersion;
    }
}

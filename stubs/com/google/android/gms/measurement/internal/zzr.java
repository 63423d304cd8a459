// Stand-in for Google Analytics' app info (Play services measurement): a the app id.
package com.google.android.gms.measurement.internal;

public class zzr {
    public String a;

    public zzr(String appId) {
        this.a = appId;
    }
}

// Stand-in for the Install Referrer service's binder proxy (named z_2 in the code).
package com.google.android.gms.internal.measurement;

import android.os.IBinder;

public class z_2 extends com.google.android.gms.internal.auth.a_2 implements b0_2 {
    public z_2(IBinder remote) {
        super(remote, "com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
    }
}

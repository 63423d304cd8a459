// Stand-in for Firebase Analytics (analytics, not rebuilt): a is its measurement SDK.
package com.google.firebase.analytics;

import com.google.android.gms.internal.measurement.l1_2;

public final class FirebaseAnalytics {
    public final l1_2 a;

    public FirebaseAnalytics(l1_2 sdk) {
        this.a = sdk;
    }
}

// Stand-in for a Google Analytics measurement flag group's supplier (named l9_2 in the code).
package com.google.android.gms.internal.measurement;

public final class l9_2 {
    public static final l9_2 b = new l9_2();
    public final c7_2.Holder a = new c7_2.Holder(new m9_2() {
    });
}

// Stand-in for a Google Analytics measurement flag group's supplier (named b8_2 in the code).
package com.google.android.gms.internal.measurement;

public final class b8_2 {
    public static final b8_2 b = new b8_2();
    public final c7_2.Holder a = new c7_2.Holder(new c8_2() {
    });
}

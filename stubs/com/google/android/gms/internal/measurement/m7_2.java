// Stand-in for a Google Analytics measurement flag group's supplier (named m7_2 in the code).
package com.google.android.gms.internal.measurement;

public final class m7_2 {
    public static final m7_2 b = new m7_2();
    public final c7_2.Holder a = new c7_2.Holder(new n7_2() {
    });
}

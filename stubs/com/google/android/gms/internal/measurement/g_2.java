// Stand-in for a number value of the measurement interpreter (named g_2 in the code).
package com.google.android.gms.internal.measurement;

public class g_2 implements n {
    public final Double a;

    public g_2(Double value) {
        this.a = value;
    }
}

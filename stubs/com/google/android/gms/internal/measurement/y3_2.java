// Stand-in for a statement of the measurement interpreter (named y3_2 in the code): holds its value.
package com.google.android.gms.internal.measurement;

public class y3_2 {
    public final n a;

    public y3_2(n value) {
        this.a = value;
    }
}

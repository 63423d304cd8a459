// Stand-in for the measurement interpreter's platform module (named f1_2 in the code).
package com.google.android.gms.internal.measurement;

public class f1_2 implements n {
    public static final f1_2 a = new f1_2();
}

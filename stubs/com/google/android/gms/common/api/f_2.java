// Stand-in for Google Play services' API settings (named f_2 in the code); c is the default.
package com.google.android.gms.common.api;

public final class f_2 {
    public static final f_2 c = new f_2();

    private f_2() {
    }
}

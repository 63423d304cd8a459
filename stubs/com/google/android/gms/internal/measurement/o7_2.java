// Stand-in for a Google Analytics measurement flag (named o7_2 in the code), off by default.
package com.google.android.gms.internal.measurement;

public final class o7_2 {
    public static final c7_2.Flag a = new c7_2.Flag(Boolean.FALSE);
}

// Stand-in for a Google Analytics measurement flag (named p8_2 in the code), off by default.
package com.google.android.gms.internal.measurement;

public final class p8_2 {
    public static final c7_2.Flag g = new c7_2.Flag(Boolean.FALSE);
}

// Stand-in for Google Analytics' trigger uri (Play services measurement): a the uri, b when it was
// set, c its source.
package com.google.android.gms.measurement.internal;

public class zzog {
    public String a;
    public long b;
    public int c;
}

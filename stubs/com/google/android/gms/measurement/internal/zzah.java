// Stand-in for Google Analytics' conditional user property (Play services measurement): a the app
// id, c the property whose value f() gives.
package com.google.android.gms.measurement.internal;

public class zzah {
    public String a;
    public Property c;

    public static class Property {
        public Object value;

        public Object f() {
            return value;
        }
    }
}

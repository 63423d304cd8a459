// Stand-in for the interpreter's "require" function (named p9_2 in the code): built with the module
// registry, which it does not keep; it looks nothing up.
package com.google.android.gms.internal.measurement;

public class p9_2 extends o {
    public p9_2(w5_2 registry) {
    }
}

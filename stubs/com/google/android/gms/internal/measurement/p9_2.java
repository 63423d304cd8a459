// Stand-in for the interpreter's "require" function (named p9_2 in the code): holds the module
// registry it is built with, and looks nothing up.
package com.google.android.gms.internal.measurement;

public class p9_2 extends o {
    private final w5_2 registry;

    public p9_2(w5_2 registry) {
        this.registry = registry;
    }
}

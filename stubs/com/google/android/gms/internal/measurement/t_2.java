// Stand-in for the measurement interpreter (named t_2 in the code): evaluates a value in a scope.
package com.google.android.gms.internal.measurement;

public class t_2 {
    public t_2(int kind) {
    }

    public n c(o8.g_2 scope, n value) {
        return value;
    }

    /** The same evaluation in the project's scope (app.bridge2.TaggedHolder kind 6). */
    public n c(Object scope, n value) {
        return value;
    }
}

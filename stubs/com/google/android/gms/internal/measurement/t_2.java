// Stand-in for Google Analytics' measurement interpreter (named t_2 in the code): c takes a value and
// its scope and returns the value unchanged; the interpreter's evaluation is not rebuilt.
package com.google.android.gms.internal.measurement;

public class t_2 {
    public t_2(int kind) {
    }

    public n c(o8.InterpreterScope scope, n value) {
        return value;
    }

    /** The same in the project's scope (app.bridge2.TaggedHolder kind 6): the value, unchanged. */
    public n c(Object scope, n value) {
        return value;
    }
}

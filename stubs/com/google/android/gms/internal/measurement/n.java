// Stand-in for a value of Google Analytics' measurement interpreter (named n in the code);
// b0 is the undefined value.
package com.google.android.gms.internal.measurement;

public interface n {
    n b0 = new n() {
        @Override
        public String toString() {
            return "undefined";
        }
    };
}

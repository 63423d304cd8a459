// Stand-in for a Google Analytics measurement flag group (named m9_2 in the code).
package com.google.android.gms.internal.measurement;

public interface m9_2 {
}

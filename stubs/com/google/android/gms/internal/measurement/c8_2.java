// Stand-in for a Google Analytics measurement flag group (named c8_2 in the code).
package com.google.android.gms.internal.measurement;

public interface c8_2 {
}

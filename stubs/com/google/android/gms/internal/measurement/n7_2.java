// Stand-in for a Google Analytics measurement flag group (named n7_2 in the code).
package com.google.android.gms.internal.measurement;

public interface n7_2 {
}

// Stand-in for a function value of the measurement interpreter (named o in the code).
package com.google.android.gms.internal.measurement;

public class o implements n {
}

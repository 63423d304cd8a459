// Stand-in for the measurement interpreter's control result (named f_2 in the code): a return,
// break or continue that ends a block; it carries no value here.
package com.google.android.gms.internal.measurement;

public class f_2 implements n {
}

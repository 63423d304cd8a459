// Stand-in for a Google Analytics measurement flag group's supplier (named a7_2 in the code).
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class a7_2 {
    public static final Supplier<Object> b = () -> a7_2.class;
}

// Stand-in for a Google Analytics measurement flag group's supplier (named n8_2 in the code).
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class n8_2 {
    public static final Supplier<Object> b = () -> n8_2.class;

    /** Fetches the flag group from its supplier. */
    public static Object a() {
        return b.get();
    }
}

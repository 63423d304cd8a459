// Stand-in for the Stripe SDK's ThemeKt (only the member the default-value provider calls; its value is not known).
package com.stripe.android.link.theme;

public final class ThemeKt {
    public static Object a() {
        throw new UnsupportedOperationException("ThemeKt.a: not part of the stand-in");
    }
}

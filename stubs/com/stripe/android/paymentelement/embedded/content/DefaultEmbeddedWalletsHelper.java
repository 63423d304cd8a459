// Stand-in for the Stripe SDK's DefaultEmbeddedWalletsHelper (only the member the default-value provider calls; its value is not known).
package com.stripe.android.paymentelement.embedded.content;

public final class DefaultEmbeddedWalletsHelper {
    public static Object a() {
        throw new UnsupportedOperationException("DefaultEmbeddedWalletsHelper.a: not part of the stand-in");
    }

    public static Object c() {
        throw new UnsupportedOperationException("DefaultEmbeddedWalletsHelper.c: not part of the stand-in");
    }
}

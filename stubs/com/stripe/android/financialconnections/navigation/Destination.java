// Stand-in for the Stripe SDK's Destination (only the member the default-value provider calls; its value is not known).
package com.stripe.android.financialconnections.navigation;

public final class Destination {
    public static Object b() {
        throw new UnsupportedOperationException("Destination.b: not part of the stand-in");
    }
}

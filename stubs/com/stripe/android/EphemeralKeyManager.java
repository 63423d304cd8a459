// Stand-in for the Stripe SDK's EphemeralKeyManager (only the member the default-value provider calls; its value is not known).
package com.stripe.android;

public final class EphemeralKeyManager {
    public static Object a() {
        throw new UnsupportedOperationException("EphemeralKeyManager.a: not part of the stand-in");
    }

    public static final class Factory {
        public static final class Default {
            public static Object a() {
                throw new UnsupportedOperationException("EphemeralKeyManager.Factory.Default.a: not part of the stand-in");
            }
        }
    }
}

// Stand-in for the Stripe SDK's Balance model (only the member the default-value provider calls; its value is not known).
package com.stripe.android.financialconnections.model;

public final class Balance {
    public static final class Type {
        public static Object a() {
            throw new UnsupportedOperationException("Balance.Type.a: not part of the stand-in");
        }
    }
}

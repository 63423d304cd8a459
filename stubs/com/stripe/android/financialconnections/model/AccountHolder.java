// Stand-in for the Stripe SDK's AccountHolder model (only the member the default-value provider calls; its value is not known).
package com.stripe.android.financialconnections.model;

public final class AccountHolder {
    public static final class Type {
        public static Object a() {
            throw new UnsupportedOperationException("AccountHolder.Type.a: not part of the stand-in");
        }
    }
}

// Stand-in for the Stripe SDK's OwnershipRefresh model (only the member the default-value provider calls; its value is not known).
package com.stripe.android.financialconnections.model;

public final class OwnershipRefresh {
    public static final class Status {
        public static Object a() {
            throw new UnsupportedOperationException("OwnershipRefresh.Status.a: not part of the stand-in");
        }
    }
}

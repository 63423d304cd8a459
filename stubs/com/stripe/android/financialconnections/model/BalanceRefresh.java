// Stand-in for the Stripe SDK's BalanceRefresh model (only the member the default-value provider calls; its value is not known).
package com.stripe.android.financialconnections.model;

public final class BalanceRefresh {
    public static final class BalanceRefreshStatus {
        public static Object a() {
            throw new UnsupportedOperationException("BalanceRefresh.BalanceRefreshStatus.a: not part of the stand-in");
        }
    }
}

// Stand-in for the Stripe Android SDK's FinancialConnectionsRequestExecutor (only the member the dispatcher calls; its value is not known).
package com.stripe.android.financialconnections.network;

import types.KotlinType;

public class FinancialConnectionsRequestExecutor {
    public static Object b(FinancialConnectionsRequestExecutor executor, KotlinType type, String body) {
        throw new UnsupportedOperationException("FinancialConnectionsRequestExecutor.b: not part of the stand-in");
    }
}

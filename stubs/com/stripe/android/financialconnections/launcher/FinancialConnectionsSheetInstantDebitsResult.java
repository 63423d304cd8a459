// Stand-in for the Stripe Android SDK's FinancialConnectionsSheetInstantDebitsResult (an instant-debits result).
package com.stripe.android.financialconnections.launcher;

public class FinancialConnectionsSheetInstantDebitsResult {
    public static final class Completed extends FinancialConnectionsSheetInstantDebitsResult {
    }
}
